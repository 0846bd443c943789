/*
 * Drives a home screen with a slide-out settings menu on the left and a one-key scan button. A tap
 * on the setting button, a swipe on the main content, a drag on the touch strip and the back key
 * all post UPDATE_SETTING_SLIDE_LOCATION to mHandler. The handler animates the menu's left margin
 * between -mSlideSettingDistance (hidden) and 0 (shown) and updates mIsSettingExists. The phone
 * info and about us items inflate content into a pop container beside the item;
 * mIsSettingContainerExist tracks it and dismissSettingContainer closes it. A tap on the scan area
 * fades the prompt, runs the DynamicArcView arc and opens OptimizeResultActivity when the arc
 * ends.
 */
package com.elvalio.cleanbooster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.plugin.bridge.PluginBridge;
import com.elvalio.cleanbooster.ui.DynamicArcView;
import com.elvalio.cleanbooster.utils.AnimationListenerAdapter;
import com.elvalio.cleanbooster.utils.AnimatorHelper;
import com.elvalio.cleanbooster.utils.LogHelper;
import com.elvalio.cleanbooster.utils.MobileInfo;
import com.elvalio.cleanbooster.utils.StorageUtils;
import com.elvalio.cleanbooster.utils.UiUtils;
import com.umeng.analytics.MobclickAgent;

public class SuperOptimizeActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    private static final float SLIDE_DIERECTION_PROPORTION = 0.2f;

    private static final String TAG = "SuperDiagnosticActivity";
    private static final String IS_CLICK_SLIDE = "is_click";
    private static final int UPDATE_SETTING_SLIDE_LOCATION = 1;
    /**
     * Swipe thresholds in dp. onCreate converts them to pixels in mCloseDistanceX and
     * mCloseDistanceY.
     */
    private static final int CLOSE_DISTANCE_X = 25;
    private static final int CLOSE_DISTANCE_Y = 20;
    private static final long SETTING_SLIDE_ANIM_TIME = 200L;
    /**
     * Computed when the class initialises, so SuperOptimizerApplication.getInstance() must already
     * be set by the application's onCreate. It is the gap placed between a setting item and the
     * pop container shown to its right.
     */
    private static final int SETTING_CONTAINER_MARGIN_LEFT = UiUtils.dipToPx(SuperOptimizerApplication.getInstance(), 5);


    private View mMainContent;
    private View mScanContent;
    private View mSettingButton;
    private View mOneKeyDiagnostic;
    private View mSlideContent;
    private View mDiagnosticText;
    private View mTouchSlideContent;
    private View mWhiteCircle;
    private DynamicArcView mDynamicArcView = null;
    /**
     * Menu width in pixels. The menu's left margin runs from minus this value (fully hidden) to 0
     * (fully shown).
     */
    private int mSlideSettingDistance;

    private View mSettingPhone;
    private View mProtectList;
    private View mFeedBack;
    private View mAboutUS;

    private LinearLayout mSettingPopContainer;
    /**
     * Layout params shared by every position change: code writes leftMargin here and then
     * reapplies them with setLayoutParams.
     */
    private RelativeLayout.LayoutParams mSlideContentLp;

    /**
     * True while the menu is open or animating open. The handler sets it as soon as it picks its
     * target.
     */
    private boolean mIsSettingExists = false;
    /**
     * True once a pop container is shown beside a setting item; dismissSettingContainer clears it.
     */
    private boolean mIsSettingContainerExist = false;
    /**
     * Stops dismissSettingContainer from starting a second fade while one is still running.
     */
    private boolean mIsFadingContainer = false;

    /**
     * Created on first use and then reused for every slide.
     */
    private ValueAnimator mUpdateSlideAnimator;

    /**
     * Touch-down point on the main content. Move events compare against it to detect a left swipe.
     */
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * Set once a swipe has toggled the menu, so its later move events toggle nothing until the next
     * touch-down.
     */
    private boolean mSwipeToggled = false;
    private int mCloseDistanceX = 0;
    private int mCloseDistanceY = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.super_diagnostic_layout);
        // Read before initViews, because initViews uses it to push the menu off screen.
        mSlideSettingDistance = getResources().getDimensionPixelOffset(R.dimen.slide_setting_content_width);
        // For example, at a density of 2, 25dp becomes 50px and 20dp becomes 40px.
        mCloseDistanceX = UiUtils.dipToPx(getApplicationContext(), CLOSE_DISTANCE_X);
        mCloseDistanceY = UiUtils.dipToPx(getApplicationContext(), CLOSE_DISTANCE_Y);
        initViews();

        PluginBridge.type1(this, 2);
        PluginBridge.setTime1(this, 1L);
        PluginBridge.setTime2(this, 1L);
        PluginBridge.setTime3(this, 1L);
        PluginBridge.setTime4(this, 1L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The scan tap leaves the prompt invisible, so coming back from the result screen fades it
        // in again.
        if (mOneKeyDiagnostic.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.super_optimize_fade_in);
            mOneKeyDiagnostic.setVisibility(View.VISIBLE);
            mOneKeyDiagnostic.startAnimation(anim);
        }
        // initViews and the scan tap both leave the circle transparent. Here it fades back in
        // (false, where onClick passes true to fade out), and its circle animation starts once the
        // fade ends.
        if (ViewHelper.getAlpha(mWhiteCircle) != 1) {
            AnimatorHelper.alpha(mWhiteCircle, 100, false, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mWhiteCircle.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.super_optimize_white_circle));
                }
            });
        }
    }

    private void initViews() {
        mMainContent = findViewById(R.id.main_content);
        mSlideContent = findViewById(R.id.slide_setting_content);
        mSlideContentLp = (RelativeLayout.LayoutParams) mSlideContent.getLayoutParams();
        // The menu starts fully hidden at minus its width. That is the exact value the handler
        // checks to treat a click as "open".
        mSlideContentLp.leftMargin = -mSlideSettingDistance;
        mSlideContent.setLayoutParams(mSlideContentLp);
        mSettingButton = findViewById(R.id.setting_button);
        mSettingButton.setOnClickListener(this);
        // The main content only receives swipes on API 14 and above.
        if (Build.VERSION.SDK_INT >= 14) {
            mMainContent.setOnTouchListener(this);
        }
        mOneKeyDiagnostic = findViewById(R.id.main_one_key_diagnostic);

        mTouchSlideContent = findViewById(R.id.slide_touch_content);
        LogHelper.logI(TAG, "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);

        // The touch strip drags the menu directly with the finger.
        mTouchSlideContent.setOnTouchListener(this);
        mScanContent = findViewById(R.id.main_scan_content);

        mScanContent.setOnClickListener(this);
        mDiagnosticText = findViewById(R.id.phone_diagnostic_text);
        mWhiteCircle = findViewById(R.id.main_white_circle);
        ViewHelper.setAlpha(mWhiteCircle, 0f);
        mDynamicArcView = (DynamicArcView) findViewById(R.id.dynamic_arc_view);
        mSettingPopContainer = (LinearLayout) findViewById(R.id.setting_pop_container);
        mSettingPhone = findViewById(R.id.setting_item_phone_info);
        mSettingPhone.setOnClickListener(this);
        // onTouch always returns false for this view, so its click still fires.
        mSettingPhone.setOnTouchListener(this);
        mProtectList = findViewById(R.id.setting_item_protect_list);
        mProtectList.setOnClickListener(this);
        mFeedBack = findViewById(R.id.setting_item_feedback);
        mFeedBack.setOnClickListener(this);
        mAboutUS = findViewById(R.id.setting_item_about_us);
        mAboutUS.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LogHelper.logI(TAG, "---onClick");
        // IS_CLICK_SLIDE true makes the handler flip between open and closed instead of deciding
        // by the current position.
        if (v == mSettingButton) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_CLICK_SLIDE, true);
            message.setData(bundle);
            message.what = UPDATE_SETTING_SLIDE_LOCATION;
            mHandler.sendMessage(message);
        } else if (v == mScanContent) {
            // Ignored while the arc is drawing, so a second tap cannot restart the scan.
            if (mDynamicArcView.isRunning()) {
                return;
            }
            // An open menu, and any pop container beside it, is closed before the scan starts.
            if (mIsSettingExists) {
                if (mIsSettingContainerExist) {
                    dismissSettingContainer();
                }
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putBoolean(IS_CLICK_SLIDE, true);
                message.setData(bundle);
                message.what = UPDATE_SETTING_SLIDE_LOCATION;
                mHandler.sendMessage(message);
            }
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.super_optimize_fade_in);
            mDiagnosticText.setVisibility(View.VISIBLE);
            mDiagnosticText.startAnimation(anim);
            Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.super_optimize_fade_out);
            fadeOut.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mOneKeyDiagnostic.setVisibility(View.INVISIBLE);
                }
            });
            mOneKeyDiagnostic.startAnimation(fadeOut);
            mWhiteCircle.clearAnimation();
            // The circle fades out first, and the arc starts only when that fade ends. When the
            // arc finishes, the result screen opens and the diagnostic text is hidden for when
            // this screen returns.
            AnimatorHelper.alpha(mWhiteCircle, 100, true, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDynamicArcView.startCircle(new DynamicArcView.DrawArcEndListener() {

                        @Override
                        public void drawEnd() {
                            Intent intent = new Intent(getApplicationContext(), OptimizeResultActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.super_optimize_fade_in, R.anim.super_optimize_fade_out);
                            mDiagnosticText.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        } else if (v == mSettingPhone) {
            // Phone info and about us share one container, so the previous content is cleared
            // first.
            mSettingPopContainer.removeAllViews();
            View phoneInfoLayout = View.inflate(getApplicationContext(), R.layout.phone_base_info_layout, null);
            TextView phoneName = (TextView) phoneInfoLayout.findViewById(R.id.phone_info_name);
            TextView phoneROMSpace = (TextView) phoneInfoLayout.findViewById(R.id.phone_info_space);
            TextView phoneSdcard = (TextView) phoneInfoLayout.findViewById(R.id.phone_info_sdcard);
            TextView phoneResolution = (TextView) phoneInfoLayout.findViewById(R.id.phone_info_resolution);
            TextView phoneCarema = (TextView) phoneInfoLayout.findViewById(R.id.phone_info_carema);
            TextView phoneVersion = (TextView) phoneInfoLayout.findViewById(R.id.phone_info_rom_version);
            phoneName.setText(getString(R.string.phone_info_name, new StringBuilder(MobileInfo.getBrand(this).toUpperCase()).append(" ").append(MobileInfo.getModel()).toString()));
            // Sizes are divided by 1024*1024 to give whole megabytes. For example, 5,368,709,120
            // available becomes "5120 / ...".
            String romInfo = new StringBuilder(String.valueOf(StorageUtils.getInternalStorageAvailableSize() / (1024 * 1024))).append(" / ")
                    .append(StorageUtils.getInternalStorageTotalSize() / (1024 * 1024)).append("MB").toString();
            phoneROMSpace.setText(getResources().getString(R.string.phone_info_storage_rom, romInfo));
            String sdInfo = new StringBuilder(String.valueOf(StorageUtils.getExternalStorageAvailableSize() / (1024 * 1024))).append(" / ")
                    .append(StorageUtils.getExternalStorageTotalSize() / (1024 * 1024)).append(" MB").toString();
            phoneSdcard.setText(getResources().getString(R.string.phone_info_storage_sdcard, sdInfo));
            Point pt = MobileInfo.getScreenHardwareSize(this);
            // Height comes first: a Point(1080, 1920) shows as "1920*1080".
            String resolutionValue = new StringBuilder(String.valueOf(pt.y)).append("*").append(pt.x).toString();
            phoneResolution.setText(getResources().getString(R.string.phone_info_screen_resolution, resolutionValue));
            int backPixel = MobileInfo.getCamerapixel();
            int frontPixel = MobileInfo.getCamerapixelFront();
            // The camera row is shown only when both the front and back values are positive.
            if (backPixel > 0 && frontPixel > 0) {
                phoneCarema.setText(getResources().getString(R.string.phone_info_camera, frontPixel, backPixel));
            } else {
                phoneCarema.setVisibility(View.GONE);
            }
            phoneVersion.setText(getString(R.string.phone_info_system_os_version, Build.VERSION.RELEASE));
            mSettingPopContainer.addView(phoneInfoLayout);
            mSettingPopContainer.setVisibility(View.VISIBLE);
            float settingPhoneY = ViewHelper.getY(mSettingPhone);
            // Scale X is reset to 1 because dismissSettingContainer on API 14 and below hides the
            // container by scaling it to 0. The container is then placed to the right of the item,
            // top-aligned with it.
            ViewHelper.setScaleX(mSettingPopContainer, 1);
            ViewHelper.setX(mSettingPopContainer, ViewHelper.getX(mSettingPhone)
                    + mSettingPhone.getWidth() + SETTING_CONTAINER_MARGIN_LEFT);
            ViewHelper.setY(mSettingPopContainer, settingPhoneY);
            AnimatorHelper.startSettingTrans(mSettingPopContainer, 350, new OvershootInterpolator(),
                    new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Set only when the open animation ends, so a touch-down during the animation
                    // does not dismiss the container.
                    mIsSettingContainerExist = true;
                }

            });

        } else if (v == mProtectList) {
            Intent intent = new Intent(getApplicationContext(), AppProtectActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.super_optimize_fade_in, R.anim.super_optimize_fade_out);
        } else if (v == mFeedBack) {

        } else if (v == mAboutUS) {
            mSettingPopContainer.removeAllViews();
            View aboutUSLayout = View.inflate(getApplicationContext(), R.layout.about_us_layout, null);
            mSettingPopContainer.addView(aboutUSLayout);
            mSettingPopContainer.setVisibility(View.VISIBLE);
            float settingProtectListY = ViewHelper.getY(mAboutUS);
            ViewHelper.setScaleX(mSettingPopContainer, 1);
            ViewHelper.setX(mSettingPopContainer, ViewHelper.getX(mAboutUS)
                    + mProtectList.getWidth() + SETTING_CONTAINER_MARGIN_LEFT);
            ViewHelper.setY(mSettingPopContainer, settingProtectListY);
            AnimatorHelper.startSettingTrans(mSettingPopContainer, 350, new OvershootInterpolator(), new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsSettingContainerExist = true;
                }
            });
            // In this branch the flag is also set at once, so a touch-down during the open
            // animation can already dismiss the container.
            mIsSettingContainerExist = true;
        }
    }

    /**
     * Built during the activity's construction on the main thread, so slide messages run there.
     */
    private Handler mHandler = new Handler() {
        // Start margin of the current slide, read by the update listener. A newer message
        // overwrites it for any listener still running.
        private int mSlideStartX;

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SETTING_SLIDE_LOCATION: {
                    // A missing key reads as false. The drag release sends an empty message, so it
                    // takes the position-based branch.
                    boolean isClick = msg.getData().getBoolean(IS_CLICK_SLIDE);
                    mSlideStartX = mSlideContentLp.leftMargin;
                    final int toX;
                    if (isClick) {
                        // A click opens the menu only from fully hidden. Any other margin,
                        // including a half-dragged one, closes it.
                        if (mSlideStartX == -mSlideSettingDistance) {
                            toX = 0;
                            mIsSettingExists = true;
                        } else {
                            toX = -mSlideSettingDistance;
                            mIsSettingExists = false;
                        }
                    } else {
                        // After a drag, open the menu once it is more than 20% visible
                        if (mSlideStartX > -mSlideSettingDistance * (0.8f)){
                            // With a 300px menu the threshold is -240: a release at -200 opens the
                            // menu and a release at -260 closes it.
                            toX = 0;
                            mIsSettingExists = true;
                        } else {
                            toX = -mSlideSettingDistance;
                            mIsSettingExists = false;
                        }
                    }
                    // Closing the menu also closes any pop container beside it.
                    if (toX == -mSlideSettingDistance && mIsSettingContainerExist) {
                        dismissSettingContainer();
                    }
                    if (mUpdateSlideAnimator == null) {
                        mUpdateSlideAnimator = ValueAnimator.ofFloat(0, 1);
                        mUpdateSlideAnimator.setDuration(SETTING_SLIDE_ANIM_TIME);
                    }
                    // Old listeners are cleared so a restarted animator moves only toward the
                    // latest target.
                    mUpdateSlideAnimator.removeAllUpdateListeners();
                    mUpdateSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            // Linear step from the start to the target. For example, from -300 to
                            // 0 at value 0.5 gives -150.
                            int currentX = (int) (mSlideStartX + (toX - mSlideStartX) * value);
                            if (currentX < -mSlideSettingDistance) {
                                currentX = mSlideSettingDistance;
                            } else if (currentX > 0) {
                                currentX = 0;
                            }
                            mSlideContentLp.leftMargin = currentX;
                            mSlideContent.setLayoutParams(mSlideContentLp);
                        }
                    });
                    mUpdateSlideAnimator.start();
                }
                break;
            }
        }

    };

    /**
     * Returns true only while a pop container is shown, the touch lies right of the menu's width,
     * and it falls outside v's rectangle from getLocationInWindow.
     */
    private boolean isShouldHideContainer(View v, MotionEvent ev) {
        if (v != null && mIsSettingContainerExist) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            if (ev.getX() > mSlideContent.getWidth()
                    && (ev.getX() <= left || ev.getX() >= right || ev.getY() <= top || ev.getY() >= bottom)) {
                return true;
            }
        }
        return false;
    }

    private boolean isClickInSetting(MotionEvent ev) {
        // A touch whose x lies within the menu's width counts as over the menu when it is open.
        if (ev.getX() <= mSlideContent.getWidth()) {
            return true;
        }
        return false;
    }

    private void dismissSettingContainer() {
        if (!mIsFadingContainer) {
            mIsFadingContainer = true;
            // On API 14 and below the container is hidden at once by scaling X to 0 and keeps its
            // views. Above that it fades for SETTING_SLIDE_ANIM_TIME, and only then is emptied and
            // set to GONE.
            if (Build.VERSION.SDK_INT <= 14) {
                mIsSettingContainerExist = false;
                ViewHelper.setScaleX(mSettingPopContainer, 0);
                mIsFadingContainer = false;
            } else {
                AnimatorHelper.alpha(mSettingPopContainer, SETTING_SLIDE_ANIM_TIME, true, new AnimatorListenerAdapter() {

                    public void onAnimationEnd(Animator animation) {
                        mIsSettingContainerExist = false;
                        mSettingPopContainer.removeAllViews();
                        mSettingPopContainer.setVisibility(View.GONE);
                        mIsFadingContainer = false;
                    }
                });
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogHelper.logI(TAG, "---onTouch");
        // With the menu open, touches over it return false so the menu's own items handle them.
        if (mIsSettingExists && isClickInSetting(event)) {
            LogHelper.logI(TAG, "---onTouch  return false");
            return false;
        } else if (v == mTouchSlideContent || v == mMainContent) {
            // The finger's screen x is capped at the menu width, so the margin computed from it
            // never exceeds 0.
            int currentSlideX = (int) (event.getRawX() > mSlideSettingDistance ? mSlideSettingDistance : event.getRawX());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v == mTouchSlideContent) {
                        // The menu edge follows the finger: a touch at x=100 on a 300px menu gives
                        // -200.
                        int leftMargin = -mSlideSettingDistance + currentSlideX;
                        if (leftMargin < -mSlideSettingDistance) {
                            leftMargin = mSlideSettingDistance;
                        } else if (leftMargin >= 0) {
                            leftMargin = 0;
                        }
                        mSlideContentLp.leftMargin = leftMargin;
                        mSlideContent.setLayoutParams(mSlideContentLp);
                    } else if (v == mMainContent) {
                        mStartX = event.getX();
                        mStartY = event.getY();
                        mSwipeToggled = false;
                    }
                    // A touch-down outside the pop container closes it.
                    if (isShouldHideContainer(mSettingPopContainer, event)) {
                        dismissSettingContainer();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (v == mTouchSlideContent) {
                        // Moves track the finger without animation; the snap to open or closed
                        // happens on release.
                        mSlideContentLp.leftMargin = -mSlideSettingDistance + currentSlideX;
                        mSlideContent.setLayoutParams(mSlideContentLp);
                    } else if (v == mMainContent) {
                        float endX = event.getX();
                        float endY = event.getY();
                        LogHelper.logI(TAG, "mCloseDistanceX = " + mCloseDistanceX + "---endX - mStartX = " + (endX - mStartX));
                        LogHelper.logI(TAG, "mCloseDistanceY = " + mCloseDistanceY + "---endY - mStartY = " + (endY - mStartY));
                        // A left move of at least 25dp, with no more than 20dp upward, toggles the
                        // menu once a swipe. Downward movement is not limited.
                        if (!mSwipeToggled && mStartX - endX >= mCloseDistanceX && mStartY - endY <= mCloseDistanceY) {
                            mSwipeToggled = true;
                            Message message = Message.obtain();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(IS_CLICK_SLIDE, true);
                            message.setData(bundle);
                            message.what = UPDATE_SETTING_SLIDE_LOCATION;
                            mHandler.sendMessage(message);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (v == mTouchSlideContent) {
                        int leftMargin = -mSlideSettingDistance + currentSlideX;
                        if (leftMargin < -mSlideSettingDistance) {
                            leftMargin = mSlideSettingDistance;
                        } else if (leftMargin >= 0) {
                            leftMargin = 0;
                        }
                        mSlideContentLp.leftMargin = leftMargin;
                        mSlideContent.setLayoutParams(mSlideContentLp);
                        // The empty message carries no IS_CLICK_SLIDE, so the handler snaps by the
                        // 20% rule.
                        mHandler.sendEmptyMessage(UPDATE_SETTING_SLIDE_LOCATION);
                    }
                    break;
            }
            // Returning true consumes the down event, which keeps the move and up events coming to
            // this listener.
            return true;
        }
        return false;
    }

    private void changeTapState(MotionEvent event) {
    }

    @Override
    public void onBackPressed() {
        // Back closes the pop container first, then the menu, and only after that hands
        // PluginBridge.type2 a dialog listener.
        if (mIsSettingContainerExist) {
            dismissSettingContainer();
        } else if (mIsSettingExists) {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_CLICK_SLIDE, true);
            message.setData(bundle);
            message.what = UPDATE_SETTING_SLIDE_LOCATION;
            mHandler.sendMessage(message);
        } else {
            PluginBridge.type2(this, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Calls through the outer class's super so the activity closes with
                            // default behaviour, only for BUTTON_POSITIVE.
                            SuperOptimizeActivity.super.onBackPressed();
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }
}
