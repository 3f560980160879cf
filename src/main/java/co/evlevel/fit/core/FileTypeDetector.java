/*
 * Guesses a file's type from its first 50 bytes by comparing their hex form with the prefixes in
 * SIGNATURES, returning the extension key of the first entry that matches. The path-taking
 * constructor runs the whole chain: detectFileType reads the bytes, detectTypeFromBytes builds the
 * uppercase hex string and walks the table, and the result goes into detectedType. That field
 * stays null when nothing matches or the file cannot be read; the no-argument constructor leaves
 * both fields null.
 */
package co.evlevel.fit.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FileTypeDetector {

    /**
     * Maps an extension to an uppercase hex prefix of the file's leading bytes, with "##"
     * separating alternative prefixes. WAV and AVI are matched at byte 8 after a RIFF header, and
     * MOV at byte 4. Several keys share a prefix, and HashMap iteration order decides which of
     * them is returned.
     */
    public static Map<String, String> SIGNATURES = new HashMap<String, String>();

    String detectedType = null;

    String filePath = null;

    static {
        SIGNATURES.put("aac", "FFF96C40");
        SIGNATURES.put("jpg", "FFD8FF");
        SIGNATURES.put("png", "89504E47");
        SIGNATURES.put("gif", "47494638");
        SIGNATURES.put("tif", "49492A00");
        SIGNATURES.put("bmp", "424D");
        SIGNATURES.put("dwg", "41433130");
        SIGNATURES.put("html", "68746D6C3E");
        SIGNATURES.put("rtf", "7B5C727466");
        SIGNATURES.put("xml", "3C3F786D6C");
        SIGNATURES.put("zip", "504B0304");
        SIGNATURES.put("rar", "52617221");
        SIGNATURES.put("psd", "38425053");
        SIGNATURES.put("eml", "44656C69766572792D646174653A");
        SIGNATURES.put("dbx", "CFAD12FEC5FD746F");
        SIGNATURES.put("pst", "2142444E");
        SIGNATURES.put("xls", "D0CF11E0");
        SIGNATURES.put("doc", "D0CF11E0");
        SIGNATURES.put("mdb", "5374616E64617264204A");
        SIGNATURES.put("wpd", "FF575043");
        SIGNATURES.put("eps", "252150532D41646F6265");
        SIGNATURES.put("ps", "252150532D41646F6265");
        SIGNATURES.put("pdf", "255044462D312E");
        SIGNATURES.put("qdf", "AC9EBD8F");
        SIGNATURES.put("pwl", "E3828596");
        SIGNATURES.put("wav", "57415645");
        SIGNATURES.put("avi", "41564920");
        SIGNATURES.put("ram", "2E7261FD");
        SIGNATURES.put("rm", "2E524D46");
        SIGNATURES.put("mpg", "000001BA");
        SIGNATURES.put("mov", "6D6F6F76");
        SIGNATURES.put("asf", "3026B2758E66CF11");
        SIGNATURES.put("mid", "4D546864");
        SIGNATURES.put("mp3", "494433##FFFD74##FFFA51##FFFA91##FFFA71##FFFA61##FFFDB0##FFFB90##FFFB92##FFF374##FFF340");
    }

    public FileTypeDetector() {

    }

    public FileTypeDetector(String filePath) {
        this.filePath = filePath;
        this.detectedType = detectFileType(filePath);
    }

    private static String detectTypeFromBytes(byte[] bytes) {

        StringBuilder headStr = new StringBuilder();
        // The array must hold at least 50 bytes. Each byte becomes two hex digits, with single
        // digits zero-padded, so 0x0A turns into 0a and 50 bytes always give 100 characters.
        for (int i = 0; i < 50; i++) {
            String hexStr = Integer.toHexString(bytes[i] & 0xFF);
            if (hexStr.length() < 2) {
                headStr.append(0);
            }
            headStr.append(hexStr);
        }

        String ext = null;
        Set<Map.Entry<String, String>> entries = SIGNATURES.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String value = entry.getValue();
            //如果条目匹配只要有一个冲突 直接返回当前条目
            if (value.indexOf("##") != -1) {
                // Only the mp3 entry holds ## alternatives; each piece is tried as a prefix of the
                // uppercased hex, and the first hit returns at once.
                String[] tempSplit = value.split("##");
                for (String split : tempSplit) {
                    if (headStr.toString().toUpperCase(Locale.getDefault()).startsWith(split)) {
                        ext = entry.getKey();
                        return ext;
                    }
                }
            } else {
                String key = entry.getKey();
                String head = headStr.toString().toUpperCase();
                // The startsWith offsets count hex characters, two per byte, so 16 and 8 are the
                // byte positions 8 and 4 named on SIGNATURES.
                if (head.startsWith(value)
                        || (("wav".equals(key) || "avi".equals(key)) && head.startsWith("52494646") && head.startsWith(value, 16))
                        || ("mov".equals(key) && head.startsWith(value, 8))) {
                    ext = entry.getKey();
                    return ext;
                }
            }
        }
        return ext;
    }

    /**
     * Reads up to 50 bytes into a zero-filled array, so a shorter read is compared with trailing
     * zero bytes. A missing or unreadable file gives null.
     */
    private static String detectFileType(String fileName) {
        String ret = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileName);
            byte[] bytes = new byte[50];
            is.read(bytes);
            ret = detectTypeFromBytes(bytes);
            if (is != null) {
                is.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
