/*
 * Subclasses the AndroidX FileProvider with no overrides, so all its content-URI file sharing is
 * inherited unchanged.
 */
package com.jalsalia.vswxk.base.provider;

import androidx.core.content.FileProvider;

public class AdsSdkProvider extends FileProvider {
}
