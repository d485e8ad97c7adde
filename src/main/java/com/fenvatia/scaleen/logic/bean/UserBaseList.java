package com.fenvatia.scaleen.logic.bean;

import java.util.List;

/**
 * 
 * 用户列表，包括当前用户
 * 
 */
public class UserBaseList {

	/**
	 * 用户列表
	 */
	private List<UserBase> users;
	
	/**
	 * 当前用户
	 */
	private UserBase currentUser;
	
	/**
	 * 是否有更多内容
	 */
	private boolean hasMore;



	/**
	 * @return the currentUser
	 */
	public UserBase getCurrentUser() {
		return currentUser;
	}



	/**
	 * @return the hasMore
	 */
	public boolean isHasMore() {
		return hasMore;
	}


	
	/**
	 * @return the users
	 */
	public List<UserBase> getUsers() {
		// users stays null until set; this class never creates the list.
		return users;
	}



	/**
	 * @param currentUser the currentUser to set
	 */
	public void setCurrentUser(UserBase currentUser) {
		this.currentUser = currentUser;
	}



	/**
	 * @param hasMore the hasMore to set
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}


	
	/**
	 * @param users the users to set
	 */
	public void setUsers(List<UserBase> users) {
		this.users = users;
	}



	@Override
	public String toString() {
		// Prints only the users list, or "" when it is null; currentUser and hasMore are left out.
		if (users != null) {
			return users.toString();
		}
		return "";
	}

}
