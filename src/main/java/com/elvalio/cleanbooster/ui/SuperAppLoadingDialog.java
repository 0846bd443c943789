/*
 * Wraps a loading dialog whose content view fades in when shown and fades out before the dialog
 * really closes. A TitanicTextView shows the message, and onStart() starts a Titanic animation on
 * it. The message can be set before or after show(): setMessage() stores it in mMsg and writes it
 * to the view only while the dialog is showing, and onStart() writes any stored message. dismiss()
 * does not call release(), which only forwards to Titanic.release().
 */
package com.elvalio.cleanbooster.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvalio.cleanbooster.R;
import com.elvalio.cleanbooster.utils.AnimationListenerAdapter;
import com.elvalio.cleanbooster.utils.TypefaceUtils;

/**
 * @class SuperAppLoadingDialog 
 * @brief 加载讯息弹框外壳
 */
public class SuperAppLoadingDialog extends Dialog {

    private Context mContext;
    private View mLoadingContent;
    private String mMsg;
    private TitanicTextView mTvMessage;
    private Titanic mTitanic;
    

    public SuperAppLoadingDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // Views are looked up right after setContentView, so both fields are set for every later
        // call.
        setContentView(R.layout.superapp_loading_dialog);
        
        mLoadingContent = findViewById(R.id.loading_content);
        mTvMessage = (TitanicTextView) findViewById(R.id.super_loading_text);

        mTitanic = new Titanic();
    }
    
    private void startAnim(){
        // The typeface is set each time the dialog starts, just before the animation begins on the
        // same text view.
        mTvMessage.setTypeface(TypefaceUtils.getInstance().getRegularTypeface());
        mTitanic.start(mTvMessage);
    }
    
    public void release(){
        mTitanic.release();
    }
    

	@Override
    protected void onStart() {
        super.onStart();
        // A null mMsg means no message was set, so the layout's own text stays.
        if (mMsg != null) {
            updateMessage();
        }
        startAnim();
    }

    @Override
    public void dismiss() {
        // The real dismiss runs only from onAnimationEnd, so the dialog stays open, and
        // isShowing() stays true, for the length of the fade-out.
        Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.super_optimize_fade_out);
        fadeOut.setAnimationListener(new AnimationListenerAdapter(){
            @Override
            public void onAnimationEnd(Animation animation) {
                SuperAppLoadingDialog.super.dismiss();
            }
            
        });
        mLoadingContent.startAnimation(fadeOut);
    }

    @Override
    public void show()
    {
        // super.show() comes first so the dialog window is up before the fade-in starts on its
        // content.
        super.show();
        Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.super_optimize_fade_in);
        mLoadingContent.startAnimation(fadeIn);
    }
    
    public void setMessage(int resid){
        mMsg = mContext.getString(resid);
        // While the dialog is not showing, the text is only kept in mMsg and shown from onStart.
        if (this.isShowing()) {
            updateMessage();
        }
    }
    
    private void updateMessage(){
        mTvMessage.setText(mMsg);
    }
    
    public void setMessage(String msg){
        mMsg = msg;
        if (this.isShowing()) {
            updateMessage();
        }
    }
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the search key makes it do nothing while this dialog is up.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
}
