package com.fenvatia.scaleen.logic.appImage.oss;

/**
 * Renaming or reordering these constants changes their name() and ordinal() values.
 */
public enum BlucktType {
	avatar, // 头像
	main,
	card,
	userInfoBg, // 用户个人资料背景
	topics_batch,  //话题相关
	topics, //话题
	file, // 普通文件
	video  //视频
}
