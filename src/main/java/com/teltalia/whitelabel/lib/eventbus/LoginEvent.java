/*
 * Event carrying a user name and a password as plain strings, set once in the constructor and
 * exposed only through getters.
 */
package com.teltalia.whitelabel.lib.eventbus;

public class LoginEvent {

	private String userName;
	private String password;

	public LoginEvent(String userName, String password) {
		super();
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

}
