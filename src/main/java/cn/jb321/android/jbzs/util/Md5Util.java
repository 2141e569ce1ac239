/*
 * Computes MD5 digests as hex strings. fileMd5 streams a file through the digest, formats
 * lowercase hex and returns an empty string on any error. stringMd5 hashes a string's bytes in the
 * platform default charset, formats uppercase hex through bytesToHex and byteToHex, and returns
 * null on error.
 */
package cn.jb321.android.jbzs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Md5工具类
 */
public class Md5Util
{
    /**
     * 字节转十六进制
     */
    private static String byteToHex(byte b)
    {
        int n = b;
        // Since + binds tighter than &, the mask is 0x7F + 128 = 255, so a negative byte maps to
        // its unsigned value; -1 gives 255, printed as "F" and "F".
        if (n < 0)
            n = b & 0x7F + 128;
        // n / 16 and n % 16 give the two hex digits, so 10 gives "0" and "A" and each byte always
        // yields two characters.
        return (Integer.toHexString(n / 16) + Integer.toHexString(n % 16)).toUpperCase();
    }

    /**
     * 字节数组转十六进制字符串
     */
    private static String bytesToHex(byte[] b)
    {
        StringBuffer sb = new StringBuffer();
        for (byte aB : b)
        {
            sb.append(byteToHex(aB));
        }
        return sb.toString();
    }

    /**
     * 文件的MD5
     */
    public static String fileMd5(String path)
    {
        MessageDigest messageDigest;
        FileInputStream in = null;
        try
        {
            messageDigest = MessageDigest.getInstance("md5");
            String fileName = path;
            File file = new File(fileName);
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // Reading in 1024-byte chunks keeps memory use flat for large files.
            while ((len = in.read(buffer)) != -1)
            {
                messageDigest.update(buffer, 0, len);
            }
            byte[] raw = messageDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            for (byte aRaw : raw)
            {
                // Masking and zero-padding give two lowercase digits per byte, unlike the
                // uppercase output of stringMd5.
                String s = Integer.toHexString(aRaw & 0xFF);
                if (s.length() == 1)
                {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(s);
            }
            return md5StrBuff.toString();
        } catch (Exception ignore)
        {
        } finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException ignore)
                {
                }
            }
        }
        return "";
    }

    // 获取字符串的MD5值
    public static String stringMd5(String str)
    {
        String resMd5 = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(str.getBytes());
            resMd5 = bytesToHex(md5);
        } catch (Exception ignore)
        {
        }
        return resMd5;
    }
}
