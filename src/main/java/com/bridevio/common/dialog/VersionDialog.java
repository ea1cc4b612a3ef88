/*
 * Runs an app update in three stages: offering the download, showing its progress, and offering
 * installation. The constructor inflates the layout and routes all five buttons to this class's
 * onClick, which turns each tap into a call on the registered VersionDialogCallback. Callers move
 * between stages with setDownUI, setDowningUI and setDownedUI, and push progress through
 * setProgressNum. Each stage method shows one of three panels and hides the other two. onClick and
 * dismiss use mCallback without checking it, so setCallback must be called before the dialog can
 * be tapped or dismissed.
 */
package com.bridevio.common.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.R;
import com.bridevio.common.dialog.base.BaseDialog;
import com.bridevio.common.entity.Version;

public class VersionDialog extends BaseDialog	implements View.OnClickListener {

	
	/**
	 * The title and content panels are only looked up here. The stage methods switch between the
	 * three panels below them.
	 */
	RelativeLayout  titleLayer;
	RelativeLayout  contentLayer;
	RelativeLayout  downLayer;
	RelativeLayout  downingLayer;
	RelativeLayout  installLayer;
	
	TextView	    vTitle;
	TextView 		vVersionName;
	TextView		vUpdateContent;
	TextView		vDownTitle;
	ProgressBar	    vDownProgress;
	TextView		vUpdateComplete;
	Button		    vDownBtn;
	Button			vCancelBtn;
	Button			vCancelDownBtn;
	Button			vInstallBtn;
	Button			vCancelInstallBtn;
	
	Context context;
	VersionDialogCallback mCallback;
	
	/**
	 * Has one method for each button, plus onChangeShowDialog, which dismiss calls just before the
	 * dialog closes.
	 */
	public interface VersionDialogCallback{
		void onDownBtnClick();
		void onCancelBtnClick();
		void onCancelDownBtnClick();
		void onInstallBtnClick();
		void onCancelInstallBtnClick();
		void onChangeShowDialog();
	}
	
	public VersionDialog(Context context) {
		super(context);
		this.context = context;
		// Runs in the constructor so every view field is set before any stage or progress method
		// is called.
		InitUI();
	}
	
	public void setCallback(VersionDialogCallback mCallback){
		this.mCallback = mCallback;
	}
	
	private void InitUI(){
		View v = getLayoutInflater().inflate(R.layout.dialog_version, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		titleLayer = (RelativeLayout)v.findViewById(R.id.version_update_title_layer);
		contentLayer = (RelativeLayout)v.findViewById(R.id.version_update_content_layer);
		downLayer = (RelativeLayout)v.findViewById(R.id.version_update_to_down_layer);
		downingLayer = (RelativeLayout)v.findViewById(R.id.version_update_down_layer);
		installLayer = (RelativeLayout)v.findViewById(R.id.version_update_install_layer);
		
		vTitle = (TextView)v.findViewById(R.id.version_update_title);
		vVersionName =  (TextView)v.findViewById(R.id.version_name);
		vUpdateContent = (TextView)v.findViewById(R.id.version_update_content);
		vDownTitle = (TextView)v.findViewById(R.id.version_update_down_title);
		vDownProgress = (ProgressBar)v.findViewById(R.id.vesion_update_down_progress);
		vUpdateComplete = (TextView)v.findViewById(R.id.version_update_complete);
		
		vDownBtn = (Button)v.findViewById(R.id.down_btn);
		vCancelBtn = (Button)v.findViewById(R.id.cancel_btn);
		vCancelDownBtn = (Button)v.findViewById(R.id.cancel_down_btn);
		vInstallBtn = (Button)v.findViewById(R.id.install_btn);
		vCancelInstallBtn = (Button)v.findViewById(R.id.cancel_install_btn);
		
		vDownBtn.setOnClickListener(this);
		vCancelBtn.setOnClickListener(this);
		vCancelDownBtn.setOnClickListener(this);
		vInstallBtn.setOnClickListener(this);
		vCancelInstallBtn.setOnClickListener(this);
		
		// Goes through the overridden addContentView below, which only delegates to the base
		// dialog.
		addContentView(v, lp);
	}
	
	public void setDownUI(Version cocaVersion){
		downLayer.setVisibility(View.VISIBLE);
		downingLayer.setVisibility(View.GONE);
		installLayer.setVisibility(View.GONE);
		// With a null version only the panels switch, and the name and content keep whatever text
		// they held before.
		if(cocaVersion != null){
		    vVersionName.setText(cocaVersion.getVersionName());
		    
		    // Only a non-empty message is parsed as HTML. A null or empty one is passed straight
		    // to setText.
		    if(cocaVersion.getVersionMessage() != null && !"".equals(cocaVersion.getVersionMessage())){
				vUpdateContent.setText(Html.fromHtml(cocaVersion.getVersionMessage()));
			}else{
				vUpdateContent.setText(cocaVersion.getVersionMessage());
			}
		    
		}
	}
	
	public void setDowningUI(){
		downingLayer.setVisibility(View.VISIBLE);
		downLayer.setVisibility(View.GONE);
		installLayer.setVisibility(View.GONE);
		// The bar is reset so a new download starts at zero rather than the last value shown. The
		// percent text is not reset here.
		vDownProgress.setProgress(0);
	}
	
	public void setDownedUI(){
		installLayer.setVisibility(View.VISIBLE);
		downingLayer.setVisibility(View.GONE);
		downLayer.setVisibility(View.GONE);
	}
	
	
	public void setProgressNum(int progress){
		vDownProgress.setProgress(progress);
		// The text treats the value as a percentage, so a progress of 42 shows "42%".
		vDownTitle.setText(progress+"%");
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
		
	}

	@Override
	public void onClick(View v) {
		// An id that matches none of the five buttons is ignored.
		if(v.getId() == R.id.down_btn){
			mCallback.onDownBtnClick();
		}else if(v.getId() == R.id.cancel_btn){
			mCallback.onCancelBtnClick();
		}else if(v.getId() == R.id.cancel_down_btn){
			mCallback.onCancelDownBtnClick();
		}else if(v.getId() == R.id.install_btn){
			mCallback.onInstallBtnClick();
		}else if(v.getId() == R.id.cancel_install_btn){
			mCallback.onCancelInstallBtnClick();
		}		
	}

	@Override
	public void dismiss() {
		// The callback is notified before the base dismiss runs, so it still sees the dialog as
		// showing.
		mCallback.onChangeShowDialog();
		super.dismiss();
	}
}
