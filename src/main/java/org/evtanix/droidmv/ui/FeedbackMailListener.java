/*
 * Click handler for the about screen's address. It builds an ACTION_SEND intent with that address
 * as the only recipient, a fixed subject and an empty body. If no installed app accepts the
 * intent, it shows a long toast instead.
 */
package org.evtanix.droidmv.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FeedbackMailListener implements View.OnClickListener {
	@Override
	public final void onClick(View source) {
		// getText().toString() drops the underline and italic spans, so only the plain address
		// characters reach EXTRA_EMAIL.
		String[] tos = { activity.reportToView.getText().toString() };
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_EMAIL, tos);
			intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈：");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "请您检查手机邮件客户端设置,谢谢!", Toast.LENGTH_LONG).show();
		}
	}
	
	FeedbackMailListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Set once by the constructor; onClick uses it as the Context for the intent, the toast and
	 * the text lookup.
	 */
	final AboutUsActivity activity;
}
