/*
 * Shows three two-way unit choices (distance, weight, temperature), stores each as 0 or 1 in
 * preferences and sends all three to the connected device. onCreate binds the views before
 * loadUnits, because loadUnits reads the stored values and calls the matching select method, and
 * every select method touches the views. Each select method keeps the highlighted row, the unit
 * field and the stored preference in step. A row click runs its select method and then
 * onUnitsChanged, which sends all three current values at once; leaving with back sends them
 * again.
 */
package cn.ralravik.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bluetooth.BtConnectionManager;
import ce.com.cenewbluesdk.entity.k6.K6_UnitSettingStruct;
import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

import app.common.util.PreferenceStore;

/**
 * 单位设置
 */
public class UnitSettingActivity extends BaseActivity {

	private TextView tvKm, tvMi, tvC, tvF, tvKg, tvPound;
	private ImageView ivKm, ivMi, ivKg, ivPound, ivC, ivF;

	/**
	 * Each unit field holds 0 or 1 as set by the select methods, and stays 0 when no preference
	 * has been stored yet.
	 */
	private int distanceUnit = 0;
	private int weightUnit = 0;
	private int tempUnit = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sends on every back press, even if nothing changed, using the field values that are
		// still readable after super has run.
		onUnitsChanged();
	}

	public void onUnitsChanged() {
		// Byte order is distance, weight, temperature, each int narrowed to one byte; for example
		// miles, kilograms and Fahrenheit give {1, 0, 1}.
		BtConnectionManager.sendUnitSetting(new K6_UnitSettingStruct(new byte[]{(byte) distanceUnit, (byte) weightUnit, (byte) tempUnit}));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_unit_setting);
		setTitle(getString(R.string.CE_UnitSet));
		bindViews();
		loadUnits();

	}
	private void loadUnits()
	{
		// Each key is read twice, once for the null check and once for the value; a stored value
		// that is not an Integer would throw ClassCastException at the cast.
		if (PreferenceStore.loadObject(this, "UNIT_DISTANCE") != null) {
			distanceUnit = (Integer)PreferenceStore.loadObject(this, "UNIT_DISTANCE");
		}
		if (PreferenceStore.loadObject(this, "UNIT_WEIGHT") != null) {
			weightUnit = (Integer)PreferenceStore.loadObject(this, "UNIT_WEIGHT");
		}
		if (PreferenceStore.loadObject(this, "UNIT_TEMPE") != null) {
			tempUnit = (Integer)PreferenceStore.loadObject(this, "UNIT_TEMPE");
		}
		// Only a value of exactly 1 picks the second unit; any other number falls back to km, kg
		// or Celsius, and the select call then rewrites the stored preference as 0.
		if(distanceUnit == 1){
			selectMile();
		}else{
			selectKm();
		}
		if(weightUnit == 1){
			selectPound();
		}else{
			selectKg();
		}
		if(tempUnit == 1){
			selectFahrenheit();
		}else{
			selectCelsius();
		}
	}
	/**
	 * Must run before loadUnits, because the select methods dereference these text and image
	 * fields.
	 */
	private void bindViews() 
	{
		tvKm = (TextView)findViewById(R.id.tv_km);
		tvMi = (TextView)findViewById(R.id.tv_mi);
		tvKg = (TextView)findViewById(R.id.tv_kg);
		tvPound = (TextView)findViewById(R.id.tv_pound);
		tvC = (TextView)findViewById(R.id.tv_c);
		tvF = (TextView)findViewById(R.id.tv_f);
		
		ivKm = (ImageView) findViewById(R.id.iv_km);
		ivMi = (ImageView) findViewById(R.id.iv_mi);
		ivKg = (ImageView) findViewById(R.id.iv_kg);
		ivPound = (ImageView) findViewById(R.id.iv_pound);
		ivC = (ImageView) findViewById(R.id.iv_c);
		ivF = (ImageView) findViewById(R.id.iv_f);

		// Every row listener follows the same pattern: update the selection and preference, then
		// send all three units to the device straight away.
		findViewById(R.id.ll_km).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectKm();
				onUnitsChanged();
			}
		});

		findViewById(R.id.ll_mi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectMile();
				onUnitsChanged();
			}
		});

		findViewById(R.id.ll_kg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectKg();
				onUnitsChanged();
			}
		});

		findViewById(R.id.ll_pound).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectPound();
				onUnitsChanged();
			}
		});

		findViewById(R.id.ll_c).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectCelsius();
				onUnitsChanged();
			}
		});

		findViewById(R.id.ll_f).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				selectFahrenheit();
				onUnitsChanged();
			}
		});
	}

	
	/**
	 * Each select method highlights its own row, resets its partner row to the normal colour and
	 * hides the partner's check image, so exactly one of each pair is shown selected.
	 */
	private void selectKm() {
		tvKm.setTextColor(getResources().getColor(R.color.green_50));
		ivKm.setVisibility(View.VISIBLE);
		tvMi.setTextColor(getResources().getColor(R.color.common_font_black));
		ivMi.setVisibility(View.GONE);
		
		distanceUnit = 0;
		PreferenceStore.saveObject(this, "UNIT_DISTANCE",0);
	}

	private void selectMile() {
		tvMi.setTextColor(getResources().getColor(R.color.green_50));
		ivMi.setVisibility(View.VISIBLE);
		tvKm.setTextColor(getResources().getColor(R.color.common_font_black));
		ivKm.setVisibility(View.GONE);
		
		distanceUnit = 1;
		PreferenceStore.saveObject(this, "UNIT_DISTANCE",1);
	}

	private void selectKg() {
		tvKg.setTextColor(getResources().getColor(R.color.green_50));
		ivKg.setVisibility(View.VISIBLE);
		tvPound.setTextColor(getResources().getColor(R.color.common_font_black));
		ivPound.setVisibility(View.GONE);
		
		weightUnit = 0;
		PreferenceStore.saveObject(this, "UNIT_WEIGHT",0);
	}

	private void selectPound() {
		tvPound.setTextColor(getResources().getColor(R.color.green_50));
		ivPound.setVisibility(View.VISIBLE);
		tvKg.setTextColor(getResources().getColor(R.color.common_font_black));
		ivKg.setVisibility(View.GONE);
		
		weightUnit = 1;
		PreferenceStore.saveObject(this, "UNIT_WEIGHT",1);
	}

	private void selectCelsius() {
		tvC.setTextColor(getResources().getColor(R.color.green_50));
		ivC.setVisibility(View.VISIBLE);
		tvF.setTextColor(getResources().getColor(R.color.common_font_black));
		ivF.setVisibility(View.GONE);
		
		tempUnit = 0;
		PreferenceStore.saveObject(this, "UNIT_TEMPE",0);
	}

	private void selectFahrenheit() {
		tvF.setTextColor(getResources().getColor(R.color.green_50));
		ivF.setVisibility(View.VISIBLE);
		tvC.setTextColor(getResources().getColor(R.color.common_font_black));
		ivC.setVisibility(View.GONE);
		
		tempUnit = 1;
		PreferenceStore.saveObject(this, "UNIT_TEMPE",1);
	}

}
