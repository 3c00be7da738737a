/*
 * Sends form-encoded POST requests and downloads images for the ad library through one lazily
 * created shared instance. request encodes the payload with TextCodec, posts it as a single form
 * field to a URL that is decoded first, then decodes the response body before parsing it as JSON;
 * failures on its paths come back as null rather than being thrown. The Apache HttpClient is kept
 * in a field and reused across calls until a caller asks for it to be rebuilt. loadBitmaps uses
 * separate HttpURLConnection GETs, driven by the image keys held in AdConfigKeys.
 */
package com.mt.airad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains wrapper functions for initializing the HttpClient
 *
 */
class ApiHttpClient {

   /**
    * Created on first use by request and reused afterwards. It is replaced whenever a caller
    * forces a rebuild, after the old connection manager is shut down.
    */
   private HttpClient client;
   /**
    * Fetched once when the singleton is built. Its imageKeys array decides which entries
    * loadBitmaps fetches and in what order.
    */
   private AdConfigKeys adManager = AdConfigKeys.getInstance();
   
   private static ApiHttpClient instance = null;
   
   private ApiHttpClient() {
   
   }
   
   /**
    * Encodes a String.
    * 
    * @param input
    * @return the encoded string
    */
   private String encodeText(String input) {

      // request encodes outgoing payloads with this, and skips the post when the result is null.
      return TextCodec.encode(input);
   }
   
   /**
    * Shuts down the connection and the HttpClient.
    */
   private void shutdownClient() {
      
      // Both checks avoid a NullPointerException before the first client exists. Shutting down the
      // manager closes its connections and leaves this client unusable, which is why request
      // builds a new one right after.
      if ((client != null) && (client.getConnectionManager() != null)) {
         client.getConnectionManager().shutdown();
      }
   }
   
   /**
    * Decodes an encoded string.
    * 
    * @param input
    * @return the decoded string
    */
   private String decodeText(String input) {
      
      // Applied to both the destination URL and the response body, so both must already be in the
      // form TextCodec produces.
      return TextCodec.decode(input);
   }

   /**
    * Creates a new HttpClient.
    * 
    * @return the HttpClient
    */
   private HttpClient createHttpClient() {

      HttpParams params = new BasicHttpParams();

      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      // ISO-8859-1 is only the default content charset, because the form entity built in request
      // sets UTF-8 explicitly.
      HttpProtocolParams.setContentCharset(params, "ISO-8859-1");

      HttpProtocolParams.setUserAgent(params, "airad-1.2.7/java/android");
      // With HTTP/1.1 and expect-continue, a POST first sends its headers and waits for the
      // server's interim reply before the body.
      HttpProtocolParams.setUseExpectContinue(params, true);

      SchemeRegistry schemeRegistry = new SchemeRegistry();
      // Registering the default ports for both schemes lets URLs without an explicit port resolve.
      schemeRegistry.register(new Scheme("http", PlainSocketFactory
            .getSocketFactory(), 80));

      schemeRegistry.register(new Scheme("https",
            SSLSocketFactory.getSocketFactory(), 443));

      // A thread-safe pooled manager lets the one shared client serve calls from several threads.
      ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params,
            schemeRegistry);

      return new DefaultHttpClient(connectionManager, params);
   }
   
   /**
    * Creates and returns a reference to this class.
    * 
    * @return the class
    */
   protected static ApiHttpClient getInstance() {
      
      // Creates the instance on the first call, and every later call returns that same object, so
      // all callers share one client field.
      if (instance == null) {
         instance = new ApiHttpClient();
      }
      
      return instance;
   }
   
   /**
    * Fetches requested images from the network.
    * 
    * @param requestedImages is the HashMap of image keys to image URLs
    * @return HashMap of loaded Bitmaps
    */
   protected HashMap<String, Bitmap> loadBitmaps(
         HashMap<String, String> requestedImages) {

      HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
      
      try {
         
         // Walks the configured image keys, not the map passed in, so entries under other keys are
         // ignored.
         for (int i = 0; i < adManager.imageKeys.length; i++) {
            //load image from network
            
            if (requestedImages.containsKey(adManager.imageKeys[i])) {
               URL loadURL = new URL(requestedImages.get(adManager.imageKeys[i]));
               
               HttpURLConnection connection = (HttpURLConnection) loadURL
                     .openConnection();
               connection.setRequestMethod("GET");
               connection.setConnectTimeout(AdConfigKeys.defaultTimeout);
               connection.setDoInput(true);
               connection.connect();
      
               int responseCode = connection.getResponseCode();
      
               // A non-200 response is skipped without error, leaving that key absent from the
               // result.
               if (responseCode == HttpURLConnection.HTTP_OK) {
                  InputStream is = connection.getInputStream();
                  // BitmapFactory.decodeStream returns null for data it cannot decode, so a key
                  // can map to a null Bitmap.
                  images.put(adManager.imageKeys[i], BitmapFactory.decodeStream(is));
                  is.close();
               }
            }
         }
      } catch (MalformedURLException e) {
         // An exception discards every image already loaded, so one bad URL or dropped connection
         // returns an empty map.
         images.clear();
         
      } catch (IOException e) {
         images.clear();
         
      } catch (NullPointerException e) {
         // A null requestedImages map also ends here, and so does a null imageKeys array, both
         // yielding an empty map.
         images.clear();

      } 
      
      return images;
   }
   
   /**
    * Sends a data object in a HttpPost request to the given destination.
    * 
    * @param overridePossibleConnectionDeath flag that will shutdown the connection and 
    *           create a new HttpClient
    * @param requestTag is not used
    * @param timeout is the connection timeout in milliseconds
    * @param destinationApi is the encoded destination URL as String
    * @param data is the String data to be posted.
    * 
    * @return JSONObject containing the JSON response or null
    */
   protected JSONObject request(boolean overridePossibleConnectionDeath, 
         String requestTag, int timeout, String destinationApi, String data) {

      String responseData = "";

      JSONObject result = new JSONObject();
      
      // When set, the client is rebuilt before posting. If the rebuild fails, the method returns
      // null without sending anything.
      if (overridePossibleConnectionDeath) {
         try {
            shutdownClient();
            client = null;
            client = createHttpClient();
            
         } catch (NullPointerException e) {
            Logger.log("....");
            return null;
            
         } catch (ParseException e) {
            Logger.log(".....");
            return null;
            
         } catch (IllegalStateException e) {
            Logger.log("......");
            return null;
            
         }
      }

      try {

         // Builds the client on the first call, or again after a failed rebuild above left the
         // field null.
         if (client == null) {
            client = createHttpClient();
         }

         // These per-request params carry only the connection timeout in milliseconds. Attaching
         // them to this POST lets each call use its own timeout without changing the shared
         // client.
         HttpParams params = new BasicHttpParams();
         HttpConnectionParams.setConnectionTimeout(params, timeout);
         
         String encodedData = encodeText(data);
         
         // A null payload, or an encoding that yields null, skips the network and returns null.
         if (data != null && encodedData != null) {
            HttpPost postRequest = new HttpPost(decodeText(destinationApi));
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            // The encoded payload travels as the one form field named data, URL-encoded as UTF-8.
            nvps.add(new BasicNameValuePair("data", encodedData));
            postRequest.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            postRequest.setParams(params);
            HttpResponse response = client.execute(postRequest);
            // Only status 200 is parsed. Any other status, for example 404, has its entity
            // consumed so the connection can be reused, then yields null.
            if (response.getStatusLine().getStatusCode() == 200) {
               responseData = EntityUtils.toString(response.getEntity());
               
               if (responseData != null) {
                  // A body that is not valid JSON after decoding throws JSONException, which
                  // returns null below.
                  result = new JSONObject(decodeText(responseData));
               } else {
                  result = null;
               }
            } else {
               response.getEntity().consumeContent();
               result = null;
            }
         } else {
            result = null;
         }

      } catch (ClientProtocolException e) {
         // Each caught failure is logged with its own marker and reported as null, so callers only
         // need a null check.
         Logger.log(".");
         return null;

      } catch (IOException e) {
         Logger.log("..");
         return null;

      } catch (JSONException e) {
         Logger.log("...");
         return null;
         
      } catch (NullPointerException e) {
         Logger.log("....");
         return null;
         
      } catch (ParseException e) {
         Logger.log(".....");
         return null;
         
      } catch (IllegalStateException e) {
         Logger.log("......");
         return null;
         
      }
      
      return result;
   }

}
