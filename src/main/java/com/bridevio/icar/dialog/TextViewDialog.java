/*
 * Reusable message dialog with a prompt, a body text and two text buttons, built on BaseDialog.
 * The layout is inflated in the constructor, so the setters for the tip, colours and visibility
 * can be called right after construction. Each button calls the optional Callback first and then
 * dismisses the dialog.
 */
package com.bridevio.icar.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.dialog.base.BaseDialog;
import com.bridevio.icar.R;

public class TextViewDialog extends BaseDialog implements View.OnClickListener{
    Context context;
    /**
     * yes is the confirm button, cancel is the negative button and tv_code holds the message body.
     */
    TextView cancel, yes,tv_code;
    private TextView tv_prompt;
    Callback mCallback = null;
    Button add_btn;
    Button dec_btn;
    String id;
    public TextViewDialog(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public void setCallback(Callback callback){
        mCallback = callback;
    }

    public void setTitleVisibility(int visibility)
    {
    	tv_prompt.setVisibility(visibility);
    }

    /**
     * Sets the message at 16 sp and the two button labels. It also turns the confirm label red, so
     * a colour setter must be called after this one to take effect.
     */
    public void setTip(CharSequence tip,String canceData,String determineData){
        tv_code.setText(tip);
        tv_code.setTextSize(16);
        cancel.setText(canceData);
        yes.setText(determineData);
        yes.setTextColor(Color.RED);
    }
    public void setVisiblity(int cancelVisiblity , int yesVisiblity )
    {
    	cancel.setVisibility(cancelVisiblity);
		yes.setVisibility(yesVisiblity);
    }
    public void setNagColor(int color){
        cancel.setTextColor(color);
    }
    
    /**
     * Takes a colour resource id and resolves it, while setPositiveColorNew takes a ready colour
     * value. Passing one kind to the other setter gives the wrong colour.
     */
    public void setPositiveColor(int colorRes)
    {
    	yes.setTextColor(getContext().getResources().getColor(colorRes));
    }
    
    public void setPositiveColorNew(int color)
    {
    	yes.setTextColor(color);
    }
    
	public void setTitleColor(int color){
        tv_code.setTextColor(color);
    }

    /**
     * Called from the constructor, so every view field is set before any public setter can run.
     */
    public void initUI()
	{
        View v = getLayoutInflater().inflate(R.layout.dialog_textview_tip, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel = (TextView) v.findViewById(R.id.cancel);
        tv_code = (TextView) v.findViewById(R.id.tv_code);
        tv_prompt = (TextView) v.findViewById(R.id.tv_prompt);
        cancel.setOnClickListener(this);
        yes = (TextView) v.findViewById(R.id.yes);
        yes.setOnClickListener(this);
        addContentView(v, lp);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    @Override
    public void onClick(View v)
	{
        switch (v.getId()){
            case R.id.cancel:
                // The callback runs before dismiss, so it still sees the dialog as showing. A tap
                // with no callback only closes the dialog.
                if (mCallback != null)
                    mCallback.cancel();
                dismiss();
                break;
            case R.id.yes:
                if (mCallback != null)
                    mCallback.confirm();
                dismiss();
                break;
        }
    }

    public interface Callback{
        void cancel();
        void confirm();
    }
}
