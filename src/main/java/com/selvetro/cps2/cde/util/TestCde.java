/*
 * Manual driver: it configures log4j at class load and reads a local XML file into a string. It
 * passes that string to one exporter call, sends one sample balance through the other interface,
 * and prints both results.
 */
package com.selvetro.cps2.cde.util;

import com.selvetro.cps2.cde.CPS2YSSExporter;
import com.selvetro.cps2.cde.CPSToYSS;
import com.selvetro.cps2.cde.ICPSToYSS;
import com.selvetro.cps2.cde.IYSSToCPS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.PropertyConfigurator;

public class TestCde {

	static {
		PropertyConfigurator.configure("config/log4j.properties");
	}

	public static void main(String[] args) {
		try {
			IYSSToCPS yssToCps = CPS2YSSExporter.getCPS2YSSExporterInterface();
			ICPSToYSS cpsToYss = CPSToYSS.getCPSToYSSInterface();
			File file = new File("E:/xxx.xml");
			BufferedReader bufferreader = new BufferedReader(
					new FileReader(file));
			String nextLine = bufferreader.readLine();
			StringBuffer sbffercontext = new StringBuffer();
			// Each line is rejoined with \n, so CRLF endings become LF, and a nonempty file always
			// gains a trailing newline.
			while (nextLine != null) {
				sbffercontext.append(nextLine + "\n");
				nextLine = bufferreader.readLine();
			}	
			bufferreader.close();
			System.out.println(yssToCps.exp2cpsDjustmenttab(sbffercontext.toString()));
			System.out.println(cpsToYss.sendCapitalAccountBalToYss("100016","20130410","123","41-000500040005786","20324.22"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
