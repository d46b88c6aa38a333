/*
 * Shows a chooser screen and reports the user's pick to the caller only through the result code,
 * with no result Intent. The two close targets and the back key return
 * Config.REQUEST.RESULT_ERROR, while the two buttons return XIANGJI_RESULT or XIANGCE_RESULT;
 * every path closes the activity with the same fade-out animation.
 */
package com.melvafen.bdhy.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.BaseActivity;
import com.melvafen.bdhy.app.utils.UIHelper;

public class CameraorPhotoActivity extends BaseActivity{
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.camera_or_photo);
		ButterKnife.bind(this);
		UIHelper.initSystemBar(this, R.color.transparent);
	}
	
	/**
	 * Each case sets the result before finish() so that the caller receives it. It then replaces
	 * the transition with no enter animation and a fade-out exit.
	 */
	@OnClick({ R.id.clear_layout, R.id.clear_layout_btn, R.id.cameraor_xiangji_btn, R.id.photo_xiangce_btn })
	public void onclick(View pView)
	{
		switch(pView.getId()){
			case R.id.clear_layout:
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();	
				overridePendingTransition(0,R.anim.activity_alpha_out);
				break;
			case R.id.clear_layout_btn:
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();	
				overridePendingTransition(0,R.anim.activity_alpha_out);
				break;
			case R.id.cameraor_xiangji_btn:
				setResult(Config.REQUEST.XIANGJI_RESULT);
				finish();	
				overridePendingTransition(0,R.anim.activity_alpha_out);
				break;
			case R.id.photo_xiangce_btn:
				setResult(Config.REQUEST.XIANGCE_RESULT);
				finish();	
				overridePendingTransition(0,R.anim.activity_alpha_out);
				break;
			} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				setResult(Config.REQUEST.RESULT_ERROR);
				finish();	
				overridePendingTransition(0,R.anim.activity_alpha_out);
				break;
				
			// The focus and camera keys are consumed and do nothing.
			case KeyEvent.KEYCODE_FOCUS:
				return true;
				
			case KeyEvent.KEYCODE_CAMERA:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
