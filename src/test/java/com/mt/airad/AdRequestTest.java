/*
 * Checks how the AirAD code builds its request JSON and how ApiHttpClient talks to a server, using
 * a JDK HttpServer on a free localhost port as that server. The device JSON comes from
 * AdParamBuilder's private buildParam, reached by reflection. Both the posted body and the reply
 * pass through TextCodec. A third test expects each builder call to come back empty after
 * asserting that a given string does not decode.
 */
package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

   private final Context app = RuntimeEnvironment.getApplication();

   private static void reply(HttpExchange exchange, byte[] body) throws IOException {
      reply(exchange, 200, body);
   }

   /**
    * Declares the exact body length with the status, writes the body, then closes the exchange;
    * the close is what completes the response for the client.
    */
   private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
      exchange.sendResponseHeaders(status, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
   }

   /**
    * getDeclaredMethod needs the declared parameter types exactly, so the varargs parameter is
    * looked up as HashMap[].class and passed an empty array; the returned String is parsed so the
    * test can query single keys.
    */
   private static JSONObject deviceJson(AdParamBuilder builder) throws Exception {
      Method buildParam = AdParamBuilder.class.getDeclaredMethod("buildParam", String.class, HashMap[].class);
      buildParam.setAccessible(true);
      return new JSONObject((String) buildParam.invoke(builder, "online", new HashMap[0]));
   }

   @Test
   public void buildsRequestJson() throws Exception {
      AdParamBuilder builder = new AdParamBuilder(app);
      // With a null location every field is expected to be "0". Comparing whole strings also fixes
      // the key order.
      assertEquals("{\"LO\":\"0\",\"LA\":\"0\",\"P\":\"0\",\"C\":\"0\",\"A\":\"0\"}", builder.adLocationJson(null));
      HashMap<String, String> ad = new HashMap<String, String>();
      ad.put("ID", "42");
      assertEquals("{\"ID\":\"42\",\"LO\":\"0\",\"LA\":\"0\"}", builder.adShowJson(ad));

      JSONObject first = deviceJson(builder);
      assertEquals(app.getPackageName(), first.getString("PAN"));
      assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), first.getString("SW"));
      // The second build is expected to leave out SW, so the screen width goes out only once;
      // after "NU" is set to "1" in PreferenceStore, SW is expected again.
      assertFalse(deviceJson(builder).has("SW"));
      PreferenceStore.getInstance(app).putString("NU", "1");
      assertTrue(deviceJson(builder).has("SW"));
   }

   @Test
   public void postsEncodedAndDecodesReply() throws Exception {
      // The one-element array lets the handler lambda hand the decoded post back to the test
      // thread, since a lambda can only capture effectively final locals.
      final String[] posted = new String[1];
      // Port 0 lets the system choose a free port, which is read back from getAddress when the
      // base URL is built.
      HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/online", exchange -> {
         String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
         // The client is expected to post "data=" followed by the URL-encoded TextCodec form of
         // the JSON; the handler undoes both layers. The non-ASCII text checks that UTF-8 survives
         // both ways.
         posted[0] = TextCodec.decode(URLDecoder.decode(body.substring("data=".length()), "UTF-8"));
         reply(exchange, TextCodec.encode("{\"STEP\":\"1\",\"MSG\":\"好\"}").getBytes("UTF-8"));
      });
      server.createContext("/close.png",
            exchange -> reply(exchange, Files.readAllBytes(Paths.get("src/main/res/drawable/snow.png"))));
      server.createContext("/busy", exchange -> reply(exchange, 503, "busy".getBytes("UTF-8")));
      server.start();
      try {
         String base = "http://127.0.0.1:" + server.getAddress().getPort();
         // Each of three 503 replies must give null rather than an exception, so repeated failures
         // still return null.
         for (int i = 0; i < 3; i++) {
            // The URL is passed in TextCodec form, so request is expected to decode it before
            // connecting.
            assertNull(ApiHttpClient.getInstance().request(false, "online", 5000,
                  TextCodec.encode(base + "/busy"), "{}"));
         }
         JSONObject result = ApiHttpClient.getInstance().request(false, "online", 5000,
               TextCodec.encode(base + "/online"), "{\"AI\":\"鸟\"}");
         assertEquals("{\"AI\":\"鸟\"}", posted[0]);
         assertEquals("好", result.getString("MSG"));

         HashMap<String, String> images = new HashMap<String, String>();
         images.put("close", base + "/close.png");
         assertEquals(32, ApiHttpClient.getInstance().loadBitmaps(images).get("close").getWidth());
      } finally {
         // Stopping in finally frees the port even when an assertion above fails.
         server.stop(0);
      }
   }

   @Test
   public void undecodableEndpointGivesEmptyResult() {
      AdParamBuilder builder = new AdParamBuilder(app);
      // Asserts that this string decodes to null, then expects onlineInfo, adList and fetchAdInfo
      // each to return an empty result rather than throw.
      assertNull(TextCodec.decode("84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTsAlr8d8U7mM="));
      assertTrue(builder.onlineInfo(true).isEmpty());
      assertTrue(builder.adList().isEmpty());
      assertTrue(builder.fetchAdInfo("adShow", "42").isEmpty());
   }
}
