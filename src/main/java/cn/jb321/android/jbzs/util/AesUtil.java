/*
 * Encrypts text with AES/CBC/PKCS5Padding and returns the result as uppercase hex. encrypt builds
 * the cipher from the key's UTF-8 bytes and the shared IV, then passes the ciphertext to
 * bytesToHex. Because the IV never changes, equal key and content always produce equal output.
 */
package cn.jb321.android.jbzs.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密算法
 * 加密模式为AES/CBC/PKCS5Padding
 */
public class AesUtil
{
    /**
     * 偏移量
     */
    public static final byte[] IV = "0102030405060708".getBytes();

    /**
     * 加密
     *
     * @param key     加密的key，长度应为16
     * @param content 加密的内容
     * @return 返回加密的内容，或者返回null
     */
    public static String encrypt(String key, String content)
    {
        if (key == null)
        {
            throw new NullPointerException("Key为空null");
        }
        // 判断Key是否为16位
        if (key.length() != 16)
        {
            throw new IllegalArgumentException("私钥长度应该为16位");
        }
        try
        {
            // The length check counts characters, not bytes; a 16-character ASCII key gives the 16
            // bytes of an AES-128 key.
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // PKCS5 pads to whole 16-byte blocks, so 5 bytes of content give 16 bytes of
            // ciphertext, which is 32 hex characters.
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            return bytesToHex(encrypted);
        } catch (Exception e)
        {
            // Any failure, including a null content, returns null instead of throwing.
            return null;
        }
    }

    /**
     * Bytes转十六进制
     *
     * @param data Bytes
     * @return 十六进制的字符串
     */
    public static String bytesToHex(byte[] data)
    {
        String ret = "";
        for (int i = 0; i < data.length; i++)
        {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255, hex "ff", later "FF";
            // byte 10 gives "a", padded to "0a".
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1)
            {
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret.toUpperCase();
    }
}
