/*
 * Runs a full-screen 3-2-1-GO countdown before a sport session and then hands off to the GPS sport
 * activity. start packs the sport type into the intent, and onCreate reads it back. Each onResume
 * calls showCountdown, which shows and speaks one step, animates it, and calls itself again from
 * the animation's end listener. The countdown field is the shared state: onPause cancels the
 * running set without firing that listener, so the next resume repeats the current step instead of
 * skipping it.
 */
package cn.dradanor.view.activity;

import app.databinding.DinTextBinding;

import app.ota.TtsSpeaker;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.OvershootInterpolator;

import cn.dradanor.entity.SportType;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.base.NoViewModel;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.gpsrun.V2GpsSportActivity;

public class V2CountBackWordsActivity extends BaseActivity<NoViewModel, DinTextBinding>  {

    SportType sportType;

    /**
     * Steps are shown as 3, 2, 1 and then 0 as "GO!"; once the value drops to -1 the countdown is
     * over.
     */
    int countdown=3;

    public static void start(Context context, SportType type) {
        Intent intent = new Intent(context, V2CountBackWordsActivity.class);
        intent.putExtra(V2GpsSportActivity.EXTRA_SPORT_TYPE,type);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_countbackwords);

        // The same value is passed to V2GpsSportActivity when the countdown ends.
        sportType= (SportType) getIntent().getSerializableExtra(V2GpsSportActivity.EXTRA_SPORT_TYPE);


    }

    ObjectAnimator animator;
    private AnimatorSet countdownSet;
    @Override
    protected void onPause() {
        super.onPause();
        if (countdownSet!=null){
            // Listeners are removed before cancel because cancelling an AnimatorSet also calls
            // onAnimationEnd. Left attached, that would decrement countdown and start the next
            // step while the screen is paused.
            countdownSet.removeAllListeners();
            countdownSet.cancel();
            countdownSet=null;
        }
        if (animator!=null){
            if (animator.isRunning()){
                animator.cancel();
            }
            animator=null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        showCountdown();
    }

    private void showCountdown(){
        // Example: starting at 3, the end listener runs four times (3 to 2 to 1 to 0 to -1), each
        // after a 1000 ms animation, so the GPS activity starts about four seconds after the first
        // resume.
        if (countdown<0){
            V2GpsSportActivity.start(this,sportType);
            finish();
            return;
        }

        // contentBinding was inflated from this activity's layout by BaseActivity.setContentView
        // in onCreate, which is why dinTextView is reachable here.
        contentBinding.dinTextView.setText(countdown==0?"GO!":""+countdown);
        TtsSpeaker.getInstance(this).speak(countdown==0?getString(R.string.TTS_start):""+countdown);
        // 播放出现的动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentBinding.dinTextView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentBinding.dinTextView, "scaleY", 0.0f, 1.0f);

        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                countdown--;
                showCountdown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Kept so that onPause can cancel this set; each step replaces the previous set, which has
        // already finished.
        countdownSet=animatorSet;
        animatorSet.start();
    }

    /**
     * Left empty so the back key cannot interrupt the countdown; BaseActivity's callback chain is
     * bypassed as well.
     */
    @Override
    public void onBackPressed() {

    }



}
