/*
 * Runs the live control screen of a GPS workout: it shows speed, distance, heart rate and GPS
 * signal, and turns button clicks and long-presses into calls on a V2GpsSportVM. That view model
 * is taken from the hosting activity, so this fragment shares it with anything else in that
 * activity. onStart wires the listeners and LiveData observers, and updateViewsVisibility switches
 * between the running, paused and locked sets of the six controls. computeRevealCenter stores a
 * circle center and two radii in viewModel.mapSnapshot, which showMapReveal and
 * showMapRevealAndFinish read for a circular reveal of the map snapshot. Heart rate is seeded from
 * DevicePrefs and then replaced by event-bus values.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import event.SportEvent;

import app.databinding.SportControlBinding;

import app.ota.TtsSpeaker;

import app.cyvefen.ByteConverter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.view.roundprogressbtn.RoundProgressBtn;
import cn.dradanor.entity.SportType;
import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.V2GpsSportVM;
import cn.dradanor.vm.base.NoViewModel;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import app.cyvefen.DevicePrefs;

import sport.SportTracker;

import app.holder.IndexedValue;

import app.common.util.UnitConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

public class V2GpsSportDetailTimerFragment extends BaseFragment<NoViewModel, SportControlBinding> implements View.OnClickListener, RoundProgressBtn.OnProgressTouchListener {
    /**
     * Stays 0 until startSlideIn measures it in its posted runnable. If startSlideOut runs before
     * that, it animates from 0 to 0 and the button does not move.
     */
    int slideOffset;
    /**
     * Assigned in onStart from the activity-scoped provider, so every call that reads it must come
     * after onStart.
     */
    V2GpsSportVM viewModel;
    ObjectAnimator slideInAnimator;
    ObjectAnimator slideOutAnimator;
    /**
     * Duration in milliseconds, shared by the slide-in and slide-out animations.
     */
    int animDuration = 300;
    /**
     * Last known heart rate, written into calorieText both by the currentSport observer and by
     * onEvent.
     */
    private int heartRate = 0;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(binding.bottomLayout).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when the settings screen is opened, so this runs only on
        // return from settings. It re-applies the workout mode and syncs the keep-screen-on flag
        // with the saved preference.
        if (requestCode == 1000) {
            viewModel.applyWorkoutMode();
            if (PreferenceStore.getInstance().isScreenOn()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 设置
        if (v.getId() == R.id.setting) {
            startActivityForResult(new Intent(getContext(), V2GpsSportSettingActivity.class), 1000);
            return;
        }

        if (v.getId() == R.id.stop) {

        }

        if (v.getId() == R.id.restart) {
            // The layout switch waits for the slide-out to end, so the finish button stays visible
            // while it moves. restart and the spoken prompt run at once without waiting.
            startSlideOut(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Running layout: pause, lock and camera visible; stop, finish and start
                    // hidden.
                    updateViewsVisibility(false, true, true, false, false, true);
                }
            });
            viewModel.restart();
            TtsSpeaker.getInstance(getContext()).speak(getString(R.string.TTS_restore));
        }

        if (v.getId() == R.id.pause) {
            // Paused layout: stop, lock and finish visible. The finish button then slides in from
            // the left.
            updateViewsVisibility(true, false, true, true, false, false);
            startSlideIn();
            viewModel.setRunning(true);
            viewModel.pauseSport();
            TtsSpeaker.getInstance(getContext()).speak(getString(R.string.TTS_paused));
        }

        if (v.getId() == R.id.locked) {
            // Stop, lock and start visible, then the view model status is reset.
            updateViewsVisibility(true, false, true, false, true, false);
            viewModel.resetStatus();
        }

        if (v.getId() == R.id.unlocked) {
            // Only the start control stays visible before the record is saved.
            updateViewsVisibility(false, false, false, false, true, false);
            viewModel.saveSportRecord();
        }

        if (v.getId() == R.id.map) {
            // Must come before the reveal, because it fills the mapSnapshot center and radii that
            // the reveal reads.
            computeRevealCenter();
            showMapRevealAndFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the keep-screen-on flag set in onActivityResult would stay on the activity
        // window after the fragment is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the snapshot overlay; onVisible may show it again briefly through showMapReveal.
        binding.statusIcon.setVisibility(View.GONE);
        Log.d("sportdebug", "onresurm");
    }

    @Override
    public void onStart() {
        super.onStart();
        initImmersionBar();
        // These two buttons get both click and long-press progress callbacks. The progress
        // callbacks branch on the view ids R.id.stop and R.id.locked.
        binding.finishButton.setOnProgressTouchListener(this);
        binding.startButton.setOnProgressTouchListener(this);

        binding.stopButton.setOnClickListener(this);
        binding.pauseButton.setOnClickListener(this);
        binding.lockButton.setOnClickListener(this);
        binding.finishButton.setOnClickListener(this);
        binding.startButton.setOnClickListener(this);
        binding.cameraButton.setOnClickListener(this);
        binding.mapImage.setOnClickListener(this);
        viewModel = ViewModelProviders.of(getActivity()).get(V2GpsSportVM.class);
        Log.d("sportdebug", "V2GpsSportDetailTimerFragment=" + viewModel);
        // Each onStart call creates new anonymous observers. Removing the old ones first keeps one
        // observer per LiveData when the fragment starts again after onStop; otherwise each UI
        // update would run once per restart.
        viewModel.sportTypeLive.removeObservers(this);
        viewModel.currentSport.removeObservers(this);
        viewModel.countLive.removeObservers(this);
        viewModel.stateLive.removeObservers(this);
        viewModel.modeLive.removeObservers(this);
        viewModel.locationLive.removeObservers(this);
        viewModel.pauseStateLive.removeObservers(this);
        viewModel.sportTypeLive.observe(this, new Observer<SportType>() {
            @Override
            public void onChanged(@Nullable SportType sportType) {
                // The title view is looked up by id and null-checked, so a layout without tv_title
                // is skipped quietly.
                TextView textView = (TextView) binding.getRoot().findViewById(R.id.tv_title);
                if (sportType != null && textView != null) {
                    textView.setText(sportType.name);
                }
            }
        });

        viewModel.currentSport.observe(this, new Observer<DevMixSport>() {
            @Override
            public void onChanged(@Nullable DevMixSport value) {
                Log.d("gpslog", "onchange = " + value);
                // Shows the cached heart rate, not a calorie value, and refreshes it on every
                // sport update.
                binding.calorieText.setText("" + heartRate);
                // The speed is scaled by 3.6 before pace formatting, so 2.5 becomes 9.0.
                binding.speedText.setText(UnitConverter.formatPace((float) (value.getSpeed() * 3.6)));
                binding.distanceText.setText(StringFormatter.formatTwoDecimals(UnitConverter.convertSportDistance(value.getDistance())));
                // paceText gets the distance unit label that matches the converted distance shown
                // above.
                binding.paceText.setText(UnitConverter.getSportDistanceUnit());
            }
        });

        viewModel.countLive.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer value) {
            }
        });

        viewModel.stateLive.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // 状态值暂不处理
                integer.intValue();
                integer.intValue();
                integer.intValue();
            }
        });

        viewModel.modeLive.observe(this, new Observer<SportEvent>() {
            @Override
            public void onChanged(@Nullable SportEvent sportEvent) {
                if (sportEvent != null) {
                    // altitudeText shows the event's toString text.
                    binding.altitudeText.setText(sportEvent.toString());
                }
            }
        });

        viewModel.locationLive.observe(this, new Observer<Location>() {
            @Override
            public void onChanged(@Nullable Location location) {
                if (location == null) {
                    return;
                }

                Log.d("sportdebug", "" + location.getAccuracy());
                // Accuracy is cast to int for the signal level, so 12.7 becomes level 12.
                binding.gpsSignal.setLevel((int) location.getAccuracy());
            }
        });

        viewModel.pauseStateLive.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // 1 selects the paused layout with the slide-in, and 0 the running layout. Any
                // other value leaves the controls as they are.
                if (integer == 1) {
                    updateViewsVisibility(true, false, true, true, false, false);
                    startSlideIn();
                } else if (integer == 0) {
                    updateViewsVisibility(false, true, true, false, false, true);
                }
            }
        });

        // 初始化心律
        heartRate = DevicePrefs.getRealtimeHeartrate(getActivity());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        binding.statusIcon.setVisibility(View.GONE);
        // 展示动画
        showMapReveal();
    }

    private void startSlideIn() {
        // Once the offset is known, the slide-in starts at once; otherwise it is measured first.
        if (slideOffset != 0) {
            slideInAnimator = ObjectAnimator.ofFloat(binding.finishButton, "translationX", -slideOffset, 0);
            slideInAnimator.setDuration(animDuration);
            slideInAnimator.start();
        } else {
            // Hidden until the posted runnable starts the animation, so the button does not flash
            // at its final place before sliding.
            binding.finishButton.setVisibility(View.INVISIBLE);
            // Posting waits until the button has been laid out, so getWidth returns its real size.
            binding.finishButton.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.finishButton.getLayoutParams();
                    // Example: a left margin of 20, a finish width of 100 and a stop width of 120
                    // give 20 + 50 + 60 = 130, so the button starts 130 px to the left.
                    slideOffset = lp.leftMargin + binding.finishButton.getWidth() / 2 + binding.stopButton.getWidth() / 2;
                    slideInAnimator = ObjectAnimator.ofFloat(binding.finishButton, "translationX", -slideOffset, 0);
                    slideInAnimator.setDuration(animDuration);
                    slideInAnimator.start();
                    binding.finishButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void startSlideOut(AnimatorListenerAdapter adapter) {
        // The reverse of the slide-in. The listener is attached before start so that its end
        // callback runs.
        slideOutAnimator = ObjectAnimator.ofFloat(binding.finishButton, "translationX", 0, -slideOffset);
        slideOutAnimator.addListener(adapter);
        slideOutAnimator.setDuration(animDuration);
        slideOutAnimator.start();
    }

    private int toVisibility(boolean visibility) {
        return visibility ? View.VISIBLE : View.GONE;
    }

    // 参数分别为6个控制按钮的显示和隐藏
    private void updateViewsVisibility(boolean stop, boolean pause,
                                       boolean lock, boolean finish,
                                       boolean go, boolean snapshot) {

        binding.stopButton.setVisibility(toVisibility(stop));
        binding.pauseButton.setVisibility(toVisibility(pause));
        // Without the GPS module, the lock control is GONE when start is shown and INVISIBLE
        // otherwise, so it keeps its space in the row.
        if (viewModel.sportController.hasModule(SportTracker.GPS_ACTION)) {
            binding.lockButton.setVisibility(toVisibility(lock));
        } else {
            if (go) {
                binding.lockButton.setVisibility(View.GONE);
            } else {
                binding.lockButton.setVisibility(View.INVISIBLE);
            }
        }
        binding.finishButton.setVisibility(toVisibility(finish));
        binding.startButton.setVisibility(toVisibility(go));
        binding.cameraButton.setVisibility(toVisibility(snapshot));
    }

    private void computeRevealCenter() {
        View decorView = getActivity().getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();

        int[] locationInWindow = new int[2];
        binding.lockButton.getLocationInWindow(locationInWindow);

        // The lock button's center in window coordinates: x goes into mapSnapshot.height and y
        // into mapSnapshot.rotation.
        viewModel.mapSnapshot.height = locationInWindow[0] + binding.lockButton.getWidth() / 2;
        viewModel.mapSnapshot.rotation = locationInWindow[1] + binding.lockButton.getHeight() / 2;

        binding.bottomLayout.getWidth();

        // One third of the lock button width becomes the small reveal radius.
        viewModel.mapSnapshot.width = binding.lockButton.getWidth() / 3;
        // scale is the distance from the center to the point (bottomLayout width, 0), and becomes
        // the large radius. Example: center (540, 1700), width 1080 gives dx 540 and dy 1700, so
        // sqrt(291600 + 2890000) ≈ 1783.7.
        int distanceX = Math.abs(viewModel.mapSnapshot.height - binding.bottomLayout.getWidth());
        int distanceY = Math.abs(viewModel.mapSnapshot.rotation - 0);
        viewModel.mapSnapshot.scale = Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
    }

    private void showMapReveal() {
        // Circular reveal needs API 21, so older devices skip the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (viewModel.mapSnapshot.bitmap != null) {
                binding.statusIcon.setImageBitmap(viewModel.mapSnapshot.bitmap);
                binding.statusIcon.setVisibility(View.VISIBLE);
                // Shrinks the snapshot from the large radius to the small one around the lock
                // button, then hides it.
                Animator anim = ViewAnimationUtils.createCircularReveal(binding.statusIcon,
                        viewModel.mapSnapshot.height,
                        viewModel.mapSnapshot.rotation,
                        (float) viewModel.mapSnapshot.scale,
                        viewModel.mapSnapshot.width);
                anim.setDuration(500);
                anim.start();
                // Adding the listener just after start still catches the end, because the
                // animation runs on later frames.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.statusIcon.setVisibility(View.GONE);
                    }
                });
            } else {
                binding.statusIcon.setVisibility(View.GONE);
            }
        }
    }

    private void showMapRevealAndFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (viewModel.mapSnapshot.bitmap != null) {
                binding.statusIcon.setImageBitmap(viewModel.mapSnapshot.bitmap);
                binding.statusIcon.setVisibility(View.VISIBLE);
                // Grows from the small radius to the large one, the opposite of showMapReveal.
                // Each branch of this method ends in showStopping.
                Animator anim = ViewAnimationUtils.createCircularReveal(binding.statusIcon, viewModel.mapSnapshot.height, viewModel.mapSnapshot.rotation, viewModel.mapSnapshot.width, (float) viewModel.mapSnapshot.scale);
                anim.setDuration(500);
                anim.start();
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        viewModel.showStopping();
                    }
                });
            } else {
                viewModel.showStopping();
            }
        } else {
            viewModel.showStopping();
        }
    }

    @Override
    public void onProgressStart(RoundProgressBtn v) {
        // A hold on stop shows the overlay with the stop tip; a hold on locked hides the overlay
        // and shows the lock tip. The hint panel is shown for any id.
        if (v.getId() == R.id.stop) {
            binding.overlay.setVisibility(View.VISIBLE);
            binding.stepText.setText(R.string.stop_longpress_tip);
        } else if (v.getId() == R.id.locked) {
            binding.overlay.setVisibility(View.GONE);
            binding.stepText.setText(R.string.locked_longpress_tip);
        }

        binding.controlLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressEnd(RoundProgressBtn v) {
        // 完成运动
        if (v.getId() == R.id.stop) {
            // A completed hold on stop finishes the sport and speaks the prompt; on locked it only
            // restores the running layout.
            viewModel.finishSport();
            TtsSpeaker.getInstance(getContext()).speak(getString(R.string.TTS_stoped));
        } else if (v.getId() == R.id.locked) {
            updateViewsVisibility(false, true, true, false, false, true);
        }

        // The hint panel is hidden after every completed hold, whatever its id.
        binding.controlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProgressCancel(RoundProgressBtn v) {
        // A cancelled hold only hides the hint and does not change the view model.
        binding.controlLayout.setVisibility(View.INVISIBLE);
    }

    /** The band's live heart rate (11014) comes over the event bus. */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEvent(IndexedValue indexedValue) {
        if (indexedValue != null) {
            // The payload is cast to byte[] and turned into an int by ByteConverter. The value is
            // shown at once and cached for later currentSport updates.
            if (indexedValue.getIndex() == 11014) {
                // 心律数值
                byte[] value = (byte[]) indexedValue.getValue();
                heartRate = ByteConverter.arrayToInt(value);
                binding.calorieText.setText(heartRate + "");
            }
        }
        // The base class receives every event, including index 11014.
        super.onEvent(indexedValue);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragment_gps_sport_detail_timer;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
