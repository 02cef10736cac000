/*
 * Builds a full-screen loader overlay whose intro animation starts as soon as the view is
 * constructed, because every constructor calls init, which calls StartAnimSequence. The logo and
 * name fade in, then the wrapper fades in while a spinner rotates. When the spinner finishes it is
 * hidden and the continue control is shown and enabled. A continue click notifies the listener at
 * once and hides the overlay 1.5 s later through loaderHandler.
 */
package com.custom.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galralia.christmassounds.R;

public class LoaderView extends RelativeLayout {

    Context context;
    DisplayMetrics dm;
    private View continueButton;
    /**
     * Optional; a null listener only skips the notification, and the overlay still closes.
     */
    private OnContinueClickListener onContinueClickListener = null;
    private boolean continueButtonshown = false;
    /**
     * Created on the constructing thread, so the delayed close runs on that thread's looper,
     * normally the UI thread.
     */
    private Handler loaderHandler = new Handler();
    int waitTime = 7000;

    //*------ Constructors
    public LoaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    
    public void setWaitTime(int time)
    {
        waitTime=time;
    }
    
    private void init() {
        // Must run before any findViewById, since every looked-up view comes from this inflated
        // layout.
        inflate(context, R.layout.loader_view, this);
        continueButton = findViewById(R.id.continueTEXT);

        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close is posted 1500 ms later rather than run immediately, so the overlay
                // stays up briefly after the listener fires.
                loaderHandler.postDelayed(new Runnable() {
                    public void run() {
                        CloseLoader();
                    }
                }, 1500);

                if (onContinueClickListener != null)
                    onContinueClickListener.ContinueButtonClicked();
            }
        });
        // Disabled views do not fire their click listener, so continue cannot close the overlay
        // until the spinner's onAnimationEnd enables it.
        continueButton.setEnabled(false);
        // Called from the constructor before the view has a parent, so getRootView() returns this
        // view itself; the empty listener makes the overlay clickable so taps are consumed instead
        // of reaching views beneath it.
        getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //*--- EMPTY listener to prevent tap on view
            }
        });

        dm = context.getResources().getDisplayMetrics();
        StartAnimSequence();


    }

    private void CloseLoader() {
        setVisibility(View.GONE);
    }

    /**
     * Only restores visibility; it does not replay the animation sequence or disable continue
     * again.
     */
    public void ShowLoader() {
        setVisibility(View.VISIBLE);
    }

    void StartAnimSequence() {
        final ImageView preloaderIMG = (ImageView) findViewById(R.id.preloaderIMG);

        // Same id as continueButton, so this is the same view seen as a TextView.
        final TextView continueText = (TextView) findViewById(R.id.continueTEXT);
        final ImageView logoImage = (ImageView) findViewById(R.id.appBrandingLogo);
        final TextView brandingName = (TextView) findViewById(R.id.appBrandingName);
        final AlphaAnimation al = new AlphaAnimation(0f, 1f);
        final AlphaAnimation al1 = new AlphaAnimation(0f, 1f);
        al.setDuration(300);
        al1.setDuration(300);
        // With a 300 ms offset the name fades from 300 to 600 ms, just after the logo's 0 to 300
        // ms fade.
        al1.setStartOffset(300);

        logoImage.setVisibility(View.VISIBLE);
        brandingName.setVisibility(View.VISIBLE);
        logoImage.setAnimation(al);
        brandingName.setAnimation(al1);
        al.start();
        al1.start();




        RelativeLayout layout = (RelativeLayout) findViewById(R.id.preloaderWrapper);
        AlphaAnimation vis = new AlphaAnimation(0f, 1f);
        vis.setDuration(1000);
        layout.setVisibility(View.VISIBLE);
        layout.setAnimation(vis);

        // The wrapper therefore fades in from 300 to 1300 ms.
        vis.setStartOffset(300);
        vis.start();


        // Rotate loader dots
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        // Ten repeats give 11 runs of 500 ms, so onAnimationEnd fires about 5.5 s after start.
        rotate.setRepeatCount(10);
        rotate.setRepeatMode(Animation.RESTART);
        preloaderIMG.setAnimation(rotate);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not
                // shift when continue appears.
                preloaderIMG.setVisibility(View.INVISIBLE);
                continueText.setVisibility(View.VISIBLE);
                continueButton.setEnabled(true);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rotate.start();

    }


    public void onPause() {

    }

    /**
     * Implemented by the host to react to continue; it is called before the overlay hides.
     */
    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }
}
