/*
 * Thin static front for Glide: cache-directory lookups, the Glide singleton, test-time init and
 * tearDown, and with overloads for contexts, activities, fragments and views. Each with result is
 * cast to GlideRequests, so a ClassCastException follows whenever Glide hands back a manager of
 * another type.
 */
package com.welsaren.tanbei.common.base.utils.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideHelper {

	private GlideHelper() {
	}

	@Nullable
	public static File getCacheFile(@NonNull Context context, @NonNull String keyUrl) {
		// Returns the named subdirectory of Glide's photo cache, or null when no cache directory
		// is available.
		return Glide.getPhotoCacheDir(context, keyUrl);
	}

	@Nullable
	public static File getCacheDir(@NonNull Context context) {
		return Glide.getPhotoCacheDir(context);
	}

	@NonNull
	public static GlideRequests getGlideRequests(@NonNull Context context) {
		return (GlideRequests) Glide.with(context);
	}

	@NonNull
	public static Glide getGlide(@NonNull Context context) {
		return Glide.get(context);
	}

	@SuppressLint ("VisibleForTests")
	@VisibleForTesting
	@Deprecated
	public static void init(Glide glide) {
		// Installs a prebuilt Glide as the singleton. init and tearDown are meant for tests, and
		// tearDown discards the singleton so the next call builds a fresh one.
		Glide.init(glide);
	}

	@SuppressLint ("VisibleForTests")
	@VisibleForTesting
	public static void init(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
		Glide.init(context, builder);
	}

	@SuppressLint ("VisibleForTests")
	@VisibleForTesting
	public static void tearDown() {
		Glide.tearDown();
	}

	@NonNull
	public static GlideRequests with(@NonNull Activity activity) {
		return (GlideRequests) Glide.with(activity);
	}

	@NonNull
	public static GlideRequests with(@NonNull FragmentActivity activity) {
		return (GlideRequests) Glide.with(activity);
	}

	@NonNull
	public static GlideRequests with(@NonNull Fragment fragment) {
		return (GlideRequests) Glide.with(fragment);
	}

	@Deprecated
	@NonNull
	public static GlideRequests with(@NonNull android.app.Fragment fragment) {
		return (GlideRequests) Glide.with(fragment);
	}

	@NonNull
	public static GlideRequests with(@NonNull View view) {
		return (GlideRequests) Glide.with(view);
	}
}
