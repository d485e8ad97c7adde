/*
 * Marker class whose annotation carries data-binding build information for this module.
 */
package com.fenvatia.scaleen;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingModule {
}
