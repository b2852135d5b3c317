/*
 * Reads the first sheet of an .xls workbook from a stream into a list of rows, each row a list of
 * cell texts. getExcelDatas walks rows and cells by index and converts each cell to text through
 * getStringCellValue, so the result holds text only. The stream is read here but not closed.
 */
package com.renvomex.framework.excel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class Excel {

	/**
	 * 读取Excel文件第一个工作表中的所有数据
	 * 
	 * @param is 需要解析的Excel文件的文件输入流
	 * @return 返回读取到的所有数据，每行一个列表
	 * @throws IOException
	 */
	public static final List<List<String>> getExcelDatas(InputStream is) throws IOException{
		List<List<String>> excelList = new ArrayList<List<String>>();
		if(null != is){
			HSSFWorkbook hssfWorkbook = new HSSFWorkbook(is);
			if(hssfWorkbook != null){
				HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
				if(hssfSheet != null){
					// Indexes 0 through the last row number are tried. Absent rows are skipped
					// rather than added as empty lists.
					int totalRow = hssfSheet.getLastRowNum() + 1;
					List<String> colList = null;
					for(int i = 0; i < totalRow; i++){
						HSSFRow hssfRow = hssfSheet.getRow(i);
						if(hssfRow != null){
							colList  = new ArrayList<String>();
							// getLastCellNum is the last cell index plus one, or -1 for a row with
							// no cells, which adds an empty list. Gaps keep their position: cells
							// only at 0 and 3 give [a, "", "", b].
							int totalCol = hssfRow.getLastCellNum();
							for(int j = 0; j < totalCol; j++){
								HSSFCell cell = hssfRow.getCell(j);
								String colValue = getStringCellValue(cell);
								colList.add(colValue);
						}
							excelList.add(colList);
						}
					}
				}
			}
			
		}
		return excelList;
	}
	
	
	/**
	 * 取cell的值并转为字符串
	 * 
	 * @param hSSFCell
	 * @return String
	 */
	private static final String getStringCellValue(HSSFCell hSSFCell) {
		String strCell = "";
		if(hSSFCell != null){
		switch (hSSFCell.getCellType()) {
		case HSSFCell.CELL_TYPE_STRING:
			strCell = hSSFCell.getStringCellValue();
			break;
		case HSSFCell.CELL_TYPE_NUMERIC:
			// Numbers come out as doubles, so 12 becomes "12.0"; date cells are numeric and give
			// their serial number.
			strCell = String.valueOf(hSSFCell.getNumericCellValue());
			break;
		case HSSFCell.CELL_TYPE_BOOLEAN:
			strCell = String.valueOf(hSSFCell.getBooleanCellValue());
			break;
		case HSSFCell.CELL_TYPE_BLANK:
			strCell = "";
			break;
		// Formula and error cells land here and become empty, not their cached value.
		default:
			strCell = "";
			break;
		}
		}
		
		return strCell;
		
	}

}
