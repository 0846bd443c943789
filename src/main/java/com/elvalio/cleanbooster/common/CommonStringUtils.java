/*
 * Formats a byte count with binary units, one decimal place and an optional trailing B: 1536 gives
 * 1.5K, or 1.5KB with addUnit; below 1024 the plain count is kept, so 512 gives 512 or 512B.
 */
package com.elvalio.cleanbooster.common;

import java.text.DecimalFormat;

/**
 * 一些通用的格式化方法
 */
public class CommonStringUtils {
	
	public static String formatBytes(long bytes, boolean addUnit) {
        DecimalFormat decFormat = new DecimalFormat("#0.0");
	    
        String size = "";
        if (bytes >= 1073741824) {// G
        	size = decFormat.format(bytes / 1073741824F) + "G" + (addUnit ? "B" : "");
        } else if (bytes >= 1048576) {// M
        	size = decFormat.format(bytes / 1048576F) + "M" + (addUnit ? "B" : "");
        } else if (bytes >= 1024) {// K
        	size = decFormat.format(bytes / 1024F) + "K" + (addUnit ? "B" : "");
        } else {
            size = bytes + (addUnit ? "B" : "");
        }
        
        return size;
	}

}
