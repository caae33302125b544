/*
 * A base fragment that, on creation, keeps its host activity both as a Context and cast to
 * HomeActivity, and records the display size in pixels for subclasses. On detach it sets a private
 * field of the support Fragment to null through reflection, and any lookup or access failure
 * becomes a RuntimeException. The other lifecycle overrides only call the superclass.
 */
package com.drarimex.sjkj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drarimex.sjkj.HomeActivity;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {
	public Context context;
	// 屏幕宽度
	public int screenWidth;
	// 屏幕高度
	public int screenHeight;
	public HomeActivity homeActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// If the fragment is attached to any activity other than HomeActivity, this cast throws
		// ClassCastException.
		homeActivity = (HomeActivity) getActivity();
		// The decoded service name must give a WindowManager, or the cast fails; the size is read
		// from the default display once, at creation.
		WindowManager windowManager = (WindowManager) context.getSystemService(decode(0, 6, 32475));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// The field name is decoded from slice 6–27 and must exist on this Fragment class, or
			// onDetach throws.
			Field declaredField = Fragment.class.getDeclaredField(decode(6, 27, -4015));
			declaredField.setAccessible(true);
			// This runs after super.onDetach, so the framework's own detach steps still see the
			// field's old value.
			declaredField.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Slice 0–6 holds the service name and slice 6–27 the field name, each under its own key.
	 */
	private static short[] encoded = {32428, 32434, 32437, 32447, 32436, 32428, -4036, -4078, -4039, -4040, -4035, -4043,
			-4073, -4061, -4048, -4042, -4036, -4044, -4033, -4059, -4068, -4048, -4033, -4048, -4042, -4044, -4061};

	// XOR-decodes the slice [start, end) of the encoded table with the given key
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
}
