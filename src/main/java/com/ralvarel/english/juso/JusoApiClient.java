/*
 * Queries an address search service over HTTP and hands the parsed reply to a JusoClientCallback.
 * doRequest URL-encodes the keyword and builds a GET URL from page number, page size and keyword;
 * the "server.juso" system property can replace the base URL. The request goes out through an
 * AsyncHttpClient. On success the XML body is pull-parsed into a JusoResultData holding its
 * counts, error fields and one JusoData per juso element. On HTTP failure, a thrown send, or a
 * body that cannot be decoded, the callback gets an empty JusoResultData instead.
 */
package com.ralvarel.english.juso;

import android.text.TextUtils;

import com.lantatix.util.LogUtil;
import com.ralvarel.english.juso.data.JusoData;
import com.ralvarel.english.juso.data.JusoResultData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.StringReader;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class JusoApiClient {
	
	public static final int DEFAULT_COUNT_PER_PAGE = 10;
	
	public static JusoApiClient instance;
	
	/**
	 * Created lazily on first call, without any locking.
	 */
	public static JusoApiClient getInstance(){
		if(instance == null){
			instance = new JusoApiClient();
		}
		return instance;
	}
	
	public void doRequest(int currentPage, int countPerPage, String keyword, final JusoClientCallback resultCallback){
		
		// A new client is built for every request.
		AsyncHttpClient client = new AsyncHttpClient();

		// For example "a b" becomes "a+b"; if encoding throws, the raw keyword is sent unchanged.
		try{keyword = URLEncoder.encode(keyword, "UTF-8");}catch(Exception e){LogUtil.printStackTrace(e);}
		
		String requestUrl = 
				System.getProperty("server.juso", "https://www.juso.go.kr/addrlink/addrLinkApi.do") + "?" +
				"currentPage=" + currentPage + "&" +
				"countPerPage=" + countPerPage + "&" +
				"keyword=" + keyword + "&" +
				"confmKey=YOUR_CONFM_KEY";
		
		try{
			client.get(requestUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String resultString = null;
				try{
					// A null body makes this throw, which leaves resultString null and produces an
					// empty result below.
					resultString = new String(responseBody, "UTF-8");
				}catch(Exception e){
					LogUtil.printStackTrace(e);
				}

				if(resultString == null){
					JusoResultData result = new JusoResultData();
					if(resultCallback != null){
						resultCallback.onResult(result);
					}
					return;
				}

				JusoResultData result = new JusoResultData();
				try{
					XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
					XmlPullParser parser = parserCreator.newPullParser();
					parser.setInput( new StringReader( resultString) );
					
					// juso stays null until the first juso start tag, so an address field before
					// one throws; the catch stops parsing and whatever was already filled is
					// delivered.
					JusoData juso = null;
					String curTag = null;
					String text = null;
					// curTag keeps the name of the last start tag and is cleared on each end tag,
					// so each text event is matched only to the tag that directly holds it.
					while( parser.getEventType() != XmlPullParser.END_DOCUMENT ){
						if(parser.getEventType() == XmlPullParser.START_TAG){
							curTag = parser.getName();
							if("juso".equalsIgnoreCase(curTag)){
								juso = new JusoData();
							}
						}
						
						if(parser.getEventType() == XmlPullParser.END_TAG){
							curTag = null;
							if("juso".equalsIgnoreCase(parser.getName())){
								result.juso.add(juso);
							}
						}
						
						if(parser.getEventType() == XmlPullParser.TEXT){
							text = parser.getText();
							// Whitespace between tags arrives either after an end tag, when curTag
							// is null, or under an unmatched tag such as juso, so it is ignored.
							if(!TextUtils.isEmpty(curTag)){
								if("totalCount".equalsIgnoreCase(curTag)){
									// A non-numeric value throws NumberFormatException here, which
									// ends parsing through the catch below with the fields read so
									// far.
									result.totalCount = Integer.parseInt(text);
								}else if("currentPage".equalsIgnoreCase(curTag)){
									result.currentPage = Integer.parseInt(text);
								}else if("countPerPage".equalsIgnoreCase(curTag)){
									result.countPerPage = Integer.parseInt(text);
								}else if("errorCode".equalsIgnoreCase(curTag)){
									result.errorCode = text;
								}else if("errorMessage".equalsIgnoreCase(curTag)){
									result.errorMessage = text;
								}else if("roadAddr".equalsIgnoreCase(curTag)){
									juso.roadAddr = text;
								}else if("roadAddrPart1".equalsIgnoreCase(curTag)){
									juso.roadAddrPart1 = text;
								}else if("roadAddrPart2".equalsIgnoreCase(curTag)){
									juso.roadAddrPart2 = text;
								}else if("jibunAddr".equalsIgnoreCase(curTag)){
									juso.jibunAddr = text;
								}else if("engAddr".equalsIgnoreCase(curTag)){
									juso.engAddr = text;
								}else if("zipNo".equalsIgnoreCase(curTag)){
									juso.zipNo = text;
								}else if("admCd".equalsIgnoreCase(curTag)){
									juso.admCd = text;
								}else if("rnMgtSn".equalsIgnoreCase(curTag)){
									juso.rnMgtSn = text;
								}else if("bdMgtSn".equalsIgnoreCase(curTag)){
									juso.bdMgtSn = text;
								}else if("detBdNmList".equalsIgnoreCase(curTag)){
									juso.detBdNmList = text;
								}
							}
						}
						parser.next();
					}
				}catch(Exception e){
					LogUtil.printStackTrace(e);
				}
				
				// The result is delivered even when parsing stopped partway.
				if(resultCallback != null){
					resultCallback.onResult(result);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Status code and error are not passed on; the caller sees only an empty result.
				JusoResultData result = new JusoResultData();
				if(resultCallback != null){
					resultCallback.onResult(result);
				}
			}
		});
		}catch(Exception e){
			// A synchronous failure while sending is reported the same way as an HTTP failure.
			LogUtil.printStackTrace(e);
			JusoResultData result = new JusoResultData();
			if(resultCallback != null){
				resultCallback.onResult(result);
			}
		}
	}
}
