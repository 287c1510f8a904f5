/*
 * Runs TestCde.main end to end on a real input file at a fixed path, with standard output
 * captured, then checks the two printed lines and the stored balance row.
 */
package com.selvetro.cps2.cde;

import static org.junit.Assert.assertEquals;

import com.selvetro.cps2.cde.util.TestCde;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** The example, util.TestCde, run from the project folder as the README runs it. */
public class ExampleTest extends CdeTestBase {

	@Test
	public void testCdeImportsTheAdjustmentTableAndSendsOneBalance() throws Exception {
		clear("cps2_assetinfo_t", "cpa_capitaladjustment_t");
		sql("insert into cps2_assetinfo_t(assetid,asscode,dataflag) values(?,?,?)", "ZC100016", "100016", "0");
		File doc = new File("E:/xxx.xml");
		File kept = new File("E:/xxx.xml.kept");
		doc.getParentFile().mkdirs();
		// Any file already at that path is moved aside first and put back in the finally block, so
		// the test leaves it as it found it.
		doc.renameTo(kept);
		Files.write(doc.toPath(), ImportTest.grouped("djustmenttab", "<assetcode>100016</assetcode><setdate>2013/04/10</setdate>"
				+ "<proname>银行存款</proname><tbalance>20324.22</tbalance>").getBytes(StandardCharsets.UTF_8));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// Output is captured as UTF-8 and decoded the same way, so the Chinese feedback
			// compares exactly.
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			TestCde.main(new String[0]);
		} finally {
			System.setOut(out);
			doc.delete();
			kept.renameTo(doc);
		}
		assertEquals(Arrays.asList(FeedbackYSS.createFeedback("0000", "本次同步共收到1条，其中0条未同步，1条正常同步！"), "成功,"),
				Arrays.asList(new String(printed.toByteArray(), StandardCharsets.UTF_8).trim().split("\\r?\\n")));
		// Code 100016 resolves to ZC100016, and the date 2013/04/10 is stored as 20130410.
		assertEquals(Arrays.asList("ZC100016|20130410|20324.22"), rows("select assetid,date,tbalance from cpa_capitaladjustment_t"));
	}
}
