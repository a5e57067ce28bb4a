/*
 * Stand-in for MagicTextView, a styled TextView widget that no registry serves: a plain TextView
 * that layouts can inflate. The app calls only TextView's own members.
 */
package utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
