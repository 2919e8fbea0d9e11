/*
 * Full-screen translucent overlay that shows one help layout over a dimmed window, fades its
 * content in, and closes when the background is tapped. Subclasses only pick the layout, and
 * HelpDialogManager decides when one is shown.
 */
package uy.com.selriLor.android.MYHYV.classes.dialog.help;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import uy.com.selriLor.android.MYHYV.R;

public class HelpDialog extends Dialog implements View.OnClickListener, Animation.AnimationListener {
	private int layout;
	private boolean isCancelable;

	/**
	 * The layout must be stored here, before show() triggers onCreate, because onCreate inflates
	 * whatever layout holds at that moment.
	 */
	public HelpDialog(Context context, int layout, boolean isCancelable) {
		// The translucent, title-less theme lets the dimmed activity show through around the help
		// content.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		this.isCancelable = isCancelable;
		setLayout(layout);
	}
	
	/**
	 * Convenience form that makes the dialog cancelable, which every subclass shown here relies
	 * on.
	 */
	public HelpDialog(Context context, int layout) {
		this(context, layout, true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		// A dim amount of 0.6 only takes effect together with FLAG_DIM_BEHIND, which is set on the
		// next line.
		getWindow().getAttributes().dimAmount = 0.6f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// This setting governs the back key, while tapping the background still dismisses through
		// onClick whatever this flag holds.
		setCancelable(isCancelable);
		// The background view must exist in every help layout, or findViewById returns null and
		// this call throws.
		findViewById(R.id.help_backdground).setOnClickListener(this);
		
		initAnimation();
	}
	
	/**
	 * Runs the fade-in on the container and listens for its start so the container becomes visible
	 * exactly as the animation begins.
	 */
	private void initAnimation() {
		Animation animFadein = AnimationUtils.loadAnimation(getContext(), R.anim.fadein);
		animFadein.setAnimationListener(this);
		findViewById(R.id.help_container).startAnimation(animFadein);
	}

	protected void setLayout(int layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	/**
	 * Shows the container on animation start so it does not appear before the fade-in runs.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		findViewById(R.id.help_container).setVisibility(View.VISIBLE);
	}
}
