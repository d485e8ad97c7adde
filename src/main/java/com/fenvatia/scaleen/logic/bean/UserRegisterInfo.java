package com.fenvatia.scaleen.logic.bean;

/**
 * The outcome of an account registration, handed to AccountRegisterBase.onRegisterFinished.
 */
public class UserRegisterInfo {
}
