package com.jalsalia.vswxk.commons.image.factory;

/**
 * 自动生成多图址的周边相关内容
 * 主要用于定义AUTO_POP_TYPE标志
 *
 *
 */
public interface IIAutoMultiImageUrl {
	/**
	 * 原始图片链接类型标志 在AUTO_POP_TYPE低四位的第一位置为1即可
	 */
	int AUTO_POP_TYPE_ORIGIN_ENABLE = 1;
	/**
	 * 网站截图参数链接类型标志  在AUTO_POP_TYPE低四位的第二位置为1即可
	 */
	int AUTO_POP_TYPE_CUT_PARAM_ENABLE = 2;
	/**
	 * WebP处理链接类型 在AUTO_POP_TYPE低四位第三位置为1即可
	 */
	int AUTO_POP_TYPE_WEBP_ENABLE = 4;
	/**
	 * WebP测试处理链接类型 在AUTO_POP_TYPE低四位第四位置为1即可
	 */
	int AUTO_POP_TYPE_WEBP_TEST_ENABLE = 8;
	/**
	 * 替换图片文件名链接类型标志
	 */
	int AUTO_POP_TYPE_IMAGENAME_ENABLE = 16;


	
}
