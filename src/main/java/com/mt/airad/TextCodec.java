package com.mt.airad;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Enciphers the text exchanged with the ad server in 8-byte blocks (DES) and
 * writes it as URL-safe Base64, the form of the endpoints in AdParamBuilder.
 * The SDK maker's key is not part of this project: this key is the project's
 * own, so the maker's endpoints don't decode with it.
 */
class TextCodec {

   private static final SecretKeySpec KEY = new SecretKeySpec("ixladex1".getBytes(), "DES");

   private static final Charset UTF_8 = Charset.forName("UTF-8");

   private static Cipher cipher(int mode) throws Exception {

      // ECB enciphers each 8-byte block alone. PKCS5 padding grows the output to the next multiple
      // of 8, so 10 bytes become 16.
      Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
      cipher.init(mode, KEY);
      return cipher;
   }

   /**
    * @param text to encode
    * @return the encoded text, or null for null or when enciphering fails
    */
   static String encode(String text) {

      try {
         // A null text throws inside the try, so the method returns null.
         return Base64.getUrlEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * @param text to decode
    * @return the decoded text, or null for text that can't be decoded
    */
   static String decode(String text) {

      try {
         // Surrounding whitespace is trimmed first. Bad Base64, a wrong key or bad padding all
         // give null.
         return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getUrlDecoder().decode(text.trim())), UTF_8);
      } catch (Exception e) {
         return null;
      }
   }
}
