/*
 * Shows a non-cancelable welcome alert with up to two buttons, optionally limited to a set number
 * of showings. show() checks and bumps a counter kept in private SharedPreferences, stores the
 * Activity in the static con, then binds each button to a listener looked up by name in two
 * parallel arrays. The listeners later start intents through con, so they depend on show() having
 * run first.
 */
package ValdeRo.FSmali;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class FDialog {

	static String[] listenername = { "openurl", "joinqq", };
	/**
	 * Index-aligned with listenername; entries stay null until show() fills them.
	 */
	static OnClickListener[] listener = { null, null };




	/**
	 * Maximum number of showings; -1 skips the counter so every call shows the dialog. With 3,
	 * stored counts 0, 1 and 2 show it and the fourth call returns early.
	 */
	public static int showTime = -1;


	static String title = "欢迎使用本软件";

	static String message = "更多精彩内容资源请访问示例站点～\nwww.site.example";

	static String key = "ExampleDev" + "1502705947035";

	public static SharedPreferences sp;
	public static Activity con;

	static String Button1 = "示例站点";
	static String Button1Listener = "openurl";
	static String Button2 = "确定";
	/**
	 * The literal "null" as a label means no button; as a listener name it matches no entry, so
	 * the button only dismisses.
	 */
	static String Button2Listener = "null";

	static AlertDialog.Builder ab;





	/**
	 * Returns false if starting the activity throws, for example when nothing handles the link.
	 */
	public static boolean joinQQGroup(String key) {
	    Intent intent = new Intent();
	    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
	    try {
	            con.startActivity(intent);
	            return true;
	    } catch (Exception e) {
	            return false;
	    }
	}
	public static void show(Activity context) {
	// A listener whose class cannot load stays null, giving a button that only dismisses.
	try {
		listener[0] = new OpenUrl();
	}catch(NoClassDefFoundError e) {}
	try {
		listener[1] = new JoinQQ();
	}catch(NoClassDefFoundError e) {}



		ab = new AlertDialog.Builder(context);

		sp = context.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		if (showTime != -1) {
		
			int shownCount = sp.getInt("time", 0);
			if (shownCount >= showTime) {
				return;
			} else {
				sp.edit().putInt("time", shownCount+1).commit();
			}
		}

		
		con = context;
		ab.setMessage(message);
		ab.setTitle(title)
				.setCancelable(false);
		if (!Button1.equals("null")) {
			boolean matched = false;
			for (int i = 0; i < listener.length; i++) {
				if (listenername[i].equals(Button1Listener)) {
					matched = true;
					ab.setPositiveButton(Button1, listener[i]);
				}
			}
			if (!matched) {
				ab.setPositiveButton(Button1, null);
			}
		}
		if (!Button2.equals("null")) {
			boolean matched = false;
			for (int i = 0; i < listener.length; i++) {
				if (listenername[i].equals(Button2Listener)) {
					matched = true;
					ab.setNegativeButton(Button2, listener[i]);
				}
			}
			if (!matched) {
				ab.setNegativeButton(Button2, null);
			}
		}
		ab.show();

	}

	static class OpenUrl implements OnClickListener{
		String url="http://www.site.example/";
		public OpenUrl (){}
		public void onClick(DialogInterface dialog, int which)
		{
			Intent intent = new Intent();
			intent.setData(Uri.parse(url))
				.setAction(Intent.ACTION_VIEW);
			con.startActivity(intent);
		}
	}

	static class JoinQQ implements OnClickListener{
		String key="YOUR_QQ_GROUP_KEY";
		public JoinQQ (){}
		public void onClick(DialogInterface dialog, int which)
		{
			joinQQGroup(key);
		}
	}
}
