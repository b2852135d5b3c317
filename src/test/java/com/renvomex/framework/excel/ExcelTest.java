/*
 * Builds an in-memory .xls workbook with POI and checks that Excel.getExcelDatas reads the first
 * sheet as one list of cell strings per existing row, and returns an empty list for a null stream.
 */
package com.renvomex.framework.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class ExcelTest {

	@Test
	public void readsEveryCellOfTheFirstSheetInPlace() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		HSSFRow first = sheet.createRow(0);
		first.createCell(0).setCellValue("name");
		// Column 1 is never created, so the expected row holds "" between name and the number, and
		// the number reads back as 12.0.
		first.createCell(2).setCellValue(12);
		HSSFRow second = sheet.createRow(1);
		second.createCell(0).setCellValue(true);
		second.createCell(1);
		// Rows 2 and 3 are never created, and the expected result has only three lists, so missing
		// rows are skipped rather than filled.
		sheet.createRow(4).createCell(0).setCellValue("last");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);

		List<List<String>> datas = Excel.getExcelDatas(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(Arrays.asList(Arrays.asList("name", "", "12.0"), Arrays.asList("true", ""),
				Arrays.asList("last")), datas);
		assertTrue(Excel.getExcelDatas(null).isEmpty());
	}
}
