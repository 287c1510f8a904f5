package com.yss.abcinterface.cps2.util;

import com.yss.abcinterface.cps2.interfaces.impl.CPS2GetYssDataImp;

import java.io.File;

/**
 * Stand-in for YSS's connectivity test (the YSS host is not to be had here): it reports whether
 * the stand-in's folder can be reached.
 */
public class DataBaseConnectionTest {

	public String testAllDbConn() {
		File home = CPS2GetYssDataImp.home();
		if (home.isDirectory() && home.canRead()) {
			return "YSS连通性测试：成功，" + home.getAbsolutePath() + "可以访问";
		}
		return "YSS连通性测试：失败，" + home.getAbsolutePath() + "无法访问";
	}
}
