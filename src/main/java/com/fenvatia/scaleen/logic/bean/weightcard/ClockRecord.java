/*
 * Holds a check-in summary: a list of Card entries plus two counters, clockCount and cycleDays.
 * They are exposed through plain getters and setters, with no check tying the three values
 * together.
 */
package com.fenvatia.scaleen.logic.bean.weightcard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打卡详情
 * 
 */
public class ClockRecord implements Serializable{

	ArrayList<Card> cards;
	
	int clockCount;
	
	int cycleDays;
	
	public ArrayList<Card> getCards(){
		return this.cards;
	}
	
	public int getClockCount(){
		return this.clockCount;
	}
	public int getCycleDays(){
		return this.cycleDays;
	}
	public void setCards(ArrayList<Card> cards){
		this.cards = cards;	
	}
	public void setCycleDays(int cycleDays){
		this.cycleDays = cycleDays;
	}
	public void setClockCount(int clockCount){
		this.clockCount = clockCount;
	}
	
}
