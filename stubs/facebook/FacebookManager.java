/*
 * Stand-in for the Facebook sharing helper (a sign-in and posting service that is not rebuilt
 * here). There is no network: FBPost records the post it would make in lastPost and prints it.
 */
package facebook;

import android.app.Activity;
import android.content.Context;

public class FacebookManager {

	/** The message, link, title and picture of the last post. */
	public static String[] lastPost;

	public FacebookManager(String appId, Context context, Activity activity) {
	}

	public void FBPost(String message, String link, String title, String picture) {
		lastPost = new String[] { message, link, title, picture };
		System.out.println("Facebook post: " + message + " " + link + " " + title + " " + picture);
	}
}
