/*
 * Empty marker class whose @Index annotation names one Glide module for discovery.
 */
package com.bumptech.glide.annotation.compiler;

@Index(modules = "com.welsaren.tanbei.common.base.utils.glide.OkHttpLibraryGlideModule")
public class GlideIndexer_GlideModule_com_welsaren_tanbei_common_base_utils_glide_OkHttpLibraryGlideModule { }
