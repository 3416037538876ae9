/*
 * Holds fixed strings for the menu: the privacy page address opened from the about screen, and the
 * disclaimer and help texts that are loaded into the scrolling text screen.
 */
package loding;

public final class AppTexts {
	/**
	 * Opened through the platform browser by Fire on the focused privacy image, or by a tap on it.
	 */
	public static String privacyUrl = "http://vendor.example/pp/pp.html";
	public static String disclaimerText = 
		" This app is created for user to store their personal data.You are supposed to put your confidential data in this app.In case of phone theft or misuse of phone user cannot claim " +
		" developer legally for data theft. We only claim that your data is secure in phone and we did not sent any of your information through mail or on our server.";
	public static String helpText = 
		" Just a click on To Do List can resolve your problem of saving the texts and numbers in your phone.you can note the texts and save it whatever and whenever you want and can acess it as well.............";
}
