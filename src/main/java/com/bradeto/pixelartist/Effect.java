/*
 * Loads one effect's shader pair into native code, wires its button to switch effects, and holds
 * up to nine adjustable parameters shown on seek bars in pages of three. configParam records each
 * parameter's range and default. setActive shows or hides the seek bars, pushes the default values
 * to native code and installs listeners that turn bar progress back into a value. switchPage moves
 * between the parameter pages. The widgets and the active effect live in static fields of
 * MainActivity and EffectUtils.
 */
package com.bradeto.pixelartist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Effect {
	private String name;
	private int numberOfParams;
	private int numberOfAvailablePages;
	private int currentPage;
	private int defaultOverlay;

	/**
	 * Nine slots, each holding the minimum, maximum, current value and default, in that order.
	 */
	private List<double[]> params;
	private List<String> paramNames;

	public Effect(String name, int id_vertex, int id_fragment,
			int defaultOverlay, Button button, final int id) {

		String vertexShader = readTextFileFromRawResource(
				MainActivity.context, id_vertex);
		String fragmentShader = readTextFileFromRawResource(
				MainActivity.context, id_fragment);
		this.defaultOverlay = defaultOverlay;
		// The shaders go to native code as soon as the effect is built, so effects load in the
		// order they are constructed.
		NativeFunctions.setShaders(vertexShader, fragmentShader,
				vertexShader.length(), fragmentShader.length());
		this.name = name;

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A true result from switchEffect selects the unlocked UI state; otherwise the
				// locked state is used.
				if (EffectUtils.switchEffect(id)) {
					MainActivity.setUnlockedState();
				} else {
					MainActivity.setLockedState();
				}
			}
		});
		params = new ArrayList<double[]>();
		paramNames = new ArrayList<String>();
		for (int i = 0; i < 9; i++) {
			params.add(new double[4]);
		}
		numberOfParams = 0;
	}

	private String readTextFileFromRawResource(final Context context,
			final int resourceId) {
		final InputStream inputStream = context.getResources()
				.openRawResource(resourceId);
		final InputStreamReader inputStreamReader = new InputStreamReader(
				inputStream);
		final BufferedReader bufferedReader = new BufferedReader(
				inputStreamReader);

		String nextLine;

		final StringBuilder body = new StringBuilder();

		try {
			while ((nextLine = bufferedReader.readLine()) != null) {
				body.append(nextLine);
				body.append('\n');
			}
		} catch (IOException e) {
			// On a read error null is returned instead of partial text.
			return null;
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
			}
		}

		return body.toString();
	}

	/**
	 * Expects ids 0, 1, 2 and so on in call order: each call adds one to the count and appends the
	 * name, and setActive reads slots and names by position up to that count.
	 */
	public void configParam(final int id, final double min, final double max,
			final double def, final String paramName) {

		numberOfParams++;

		params.get(id)[0] = min;
		params.get(id)[1] = max;
		params.get(id)[2] = def;
		params.get(id)[3] = def;

		paramNames.add(paramName);
	}

	private void setParamVal(int id, double val) {
		params.get(id)[2] = val;
		NativeFunctions.setEffectParam("param" + id, val);

	}

	/**
	 * Each page holds three parameters, so four to six parameters give two pages.
	 */
	public void setActive(boolean active) {
		if (numberOfParams <= 3) {
			numberOfAvailablePages = 1;
		} else if (numberOfParams <= 6) {
			numberOfAvailablePages = 2;
		} else if (numberOfParams <= 9) {
			numberOfAvailablePages = 3;
		}
		currentPage = 1;
		for (int i = 0; i < numberOfParams; i++) {
			if (active) {
				MainActivity.seekBarsList.get(i).setVisibility(View.VISIBLE);
				MainActivity.paramNameList.get(i).setVisibility(View.VISIBLE);
				MainActivity.paramNameList.get(i).setText(paramNames.get(i));
				// Seek bars work in hundredths, shifted so that progress 0 is the minimum. For min
				// -1.0, max 1.0 and default 0.5, this gives min -100, max 100 and def 50, a bar
				// maximum of 200, and a starting progress of 50 + 100 = 150.
				final int max = (int) (params.get(i)[1] * 100.0);
				final int min = (int) (params.get(i)[0] * 100.0);
				final int def = (int) (params.get(i)[3] * 100.0);
				final int finMax = max - min;

				// Both branches give def - min.
				int finDef;
				if (min > 0)
					finDef = def - Math.abs(min);
				else
					finDef = def + Math.abs(min);

				MainActivity.seekBarsList.get(i).setMax(Math.abs(finMax));
				MainActivity.seekBarsList.get(i).setProgress(finDef);

				final int n = i;
				// Resets the native value to the default each time the effect becomes active.
				setParamVal(i, params.get(i)[3]);
				MainActivity.seekBarsList.get(i).setOnSeekBarChangeListener(
						new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar arg0,
									int arg1, boolean arg2) {
								// Bar changes made while an effect switch is in progress are
								// ignored.
								if (!EffectUtils.switchingEffect) {
									double val;
									// Undoes the shift: progress 150 with min -100 gives 50 / 100
									// = 0.5.
									val = (double) (MainActivity.seekBarsList
											.get(n).getProgress() + min) / 100;
									EffectUtils.effectList.get(
											EffectUtils.activeEffect)
											.setParamVal(n, val);

									// A still frame is redrawn at once; live frames pick up the
									// value with the next camera frame.
									if (GLRenderer.staticFrame)
										GLRenderer.render();
								}
							}
						});
			} else {
				MainActivity.seekBarsList.get(i).setVisibility(View.INVISIBLE);
				MainActivity.paramNameList.get(i).setVisibility(
						View.INVISIBLE);
				// Deactivating discards the current value by restoring the default.
				params.get(i)[2] = params.get(i)[3];
			}
		}
		if (!active) {
			MainActivity.paramsPage1.setVisibility(View.INVISIBLE);
			MainActivity.paramsPage2.setVisibility(View.INVISIBLE);
			MainActivity.paramsPage3.setVisibility(View.INVISIBLE);
			MainActivity.btn_nextParamPage.setVisibility(View.INVISIBLE);
			MainActivity.btn_prevParamPage.setVisibility(View.INVISIBLE);
		} else {
			MainActivity.paramsPage1.setVisibility(View.VISIBLE);
			if (numberOfAvailablePages > 1) {
				MainActivity.btn_nextParamPage.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * currentPage moves by one on each call and stays within 1 to 3 only because the next button
	 * is shown only when a later page exists and the previous button only past page one.
	 */
	public void switchPage(boolean next) {
		if (currentPage == 1) {
			MainActivity.paramsPage1.setVisibility(View.INVISIBLE);
			if (next) {
				MainActivity.paramsPage2.setVisibility(View.VISIBLE);
				if (numberOfAvailablePages < 3) {
					MainActivity.btn_nextParamPage.setVisibility(View.INVISIBLE);
				}
				MainActivity.btn_prevParamPage.setVisibility(View.VISIBLE);
			}

		} else if (currentPage == 2) {
			MainActivity.paramsPage2.setVisibility(View.INVISIBLE);
			if (next) {
				MainActivity.paramsPage3.setVisibility(View.VISIBLE);
				MainActivity.btn_nextParamPage.setVisibility(View.INVISIBLE);

			} else {
				MainActivity.paramsPage1.setVisibility(View.VISIBLE);
				MainActivity.btn_nextParamPage.setVisibility(View.VISIBLE);
				MainActivity.btn_prevParamPage.setVisibility(View.INVISIBLE);
			}

		} else {
			MainActivity.paramsPage3.setVisibility(View.INVISIBLE);
			if (!next) {
				MainActivity.paramsPage2.setVisibility(View.VISIBLE);
				if (numberOfAvailablePages > 2) {
					MainActivity.btn_nextParamPage.setVisibility(View.VISIBLE);
				}
				MainActivity.btn_prevParamPage.setVisibility(View.VISIBLE);
			}
		}
		if (next) {
			currentPage++;
		} else {
			currentPage--;
		}

	}

	public int getDefaultOverlayId() {
		return defaultOverlay;
	}

	public String getName() {
		return name;
	}

	public int getNumberOfParams() {
		return numberOfParams;
	}

	public List<String> getParamNames() {
		return paramNames;
	}
}
