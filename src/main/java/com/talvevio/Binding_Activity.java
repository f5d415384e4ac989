/*
 * Runs a phone-binding flow: it makes a five-digit verification code, saves it and a resend
 * deadline in the game's private SharedPreferences, and requests a server URL built from the phone
 * number, that code and a game code from send_code(). send() is the entry point: it checks
 * connectivity and the cooldown from surplusTime(), saves the phone, then calls send_yzm(), which
 * calls makeVerificationId() and send_code(). verificationSuc() later compares user input with the
 * stored code. onCreate must run first because it creates random and spf, and handler is never
 * assigned here, so it must be set before send() posts a toast.
 */
package com.talvevio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import cn.plato.common.Net_Util;
import cn.plato.common.secret.MD5;

import com.talvevio.Vo.Vo_Verification;
import com.talvevio.ycmpay.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Random;

public class Binding_Activity extends Activity{
	private Random random;
	public Handler handler;
	public SharedPreferences spf;
	/**
	 * Resend cooldown in seconds; makeVerificationId stores now plus this value as an absolute
	 * deadline.
	 */
	private static int cooldownSeconds=60;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		random = new SecureRandom();
		spf = getSharedPreferences(Config.gameId, Context.MODE_PRIVATE);
	}
		
	/**
	 * 进行验证码的验证<br>
	 * 需将输入的验证码和在本地保存的验证码进行对比
	 * @param inputCode  用户所输入的验证码
	 * @return
	 * */
	public boolean verificationSuc(String inputCode){
		// A missing key returns the DEFAULT resource string; a null inputCode throws
		// NullPointerException.
		String yzn = spf.getString(getResources().getString(R.string.yzm_key), getResources().getString(R.string.DEFAULT));
		if(inputCode.equals(yzn)){
			return true;
		}else
			return false;
	}
	/**
	 * 是否现在可以获取验证码<br>
	 * 是否发送验证码的时间已到。
	 * @return  long 剩余等待时间(s)
	 * */
	public long surplusTime() {
		// The stored value is a deadline in epoch seconds, so subtracting the current second gives
		// the wait left: a deadline of 1000060 at 1000000 gives 60, and at 1000075 gives -15,
		// which send() treats as ready; 0 (never set or removed) is returned as is.
		long suTime = spf.getLong(getResources().getString(R.string.time_key), 0);
		if (suTime > 0){
			suTime -= System.currentTimeMillis()/1000;
		}
		return suTime;
	}
	/**
	 * 生成验证码<br>
	 * 同时置下一次进行验证码获取的时间<br>
	 * 将验证码储存到本地sharedPreferences里<br>
	 * @return  验证码及生成时间(s)
	 * 
	 * */
	public Vo_Verification makeVerificationId(){
		long time = (int)(System.currentTimeMillis()/1000);
		// nextDouble is in [0,1), so the result is 10000 plus less than 89999, truncated to
		// 10000..99998 and always five digits; for example 0.5 gives 54999.
		int yzm = (int) (10000+89999*random.nextDouble());
		String yzn = String.valueOf(yzm);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(this.getResources().getString(R.string.yzm_key), yzn);
		editor.putLong(getResources().getString(R.string.time_key), cooldownSeconds+time);
		// commit writes synchronously, so the code and the deadline are stored before send_yzm
		// makes its network request.
		editor.commit();	
		return new Vo_Verification(yzn,time);
	}
	public void editorSharedPreferences(String key,boolean value){
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean(key,value);
		editor.commit();
	}
	public void editor_str(String key,String value){
		SharedPreferences.Editor editor = spf.edit();
		editor.putString(key,value);
		editor.commit();
	}
	public String preferences_g_str(String key){
		return spf.getString(key,this.getResources().getString(R.string.DEFAULT));
	}
	/**
	 * 
	 * 发送验证码
	 * @return 服务器的返回内容
	 * @throws MalformedURLException  
	 * @throws Resources.NotFoundException 
	 * */
	private String send_yzm() throws MalformedURLException, Resources.NotFoundException{
		// The code and deadline are saved before the request; if the request throws, send()
		// removes only the deadline, and the stored code stays valid.
		Vo_Verification vo = makeVerificationId();
		String code = send_code();
	    // If send_code returned null, String.format puts the text "null" into the URL.
	    String url = String.format(this.getResources().getString(R.string.tel_url),
	    		Config.tel, vo.getVerificationId(),code);
		String result = Net_Util.getStringFromUrl_android(new URL(url));
		return result;
	}

	/**
	 * Returns the server response, or null whenever nothing was sent; every failure is reported
	 * only through a toast posted on handler.
	 */
	public String send(final EditText tel) {
		String result = null;
		if (Net_Util.isConnected(this)) {
			try {
				final long surplusTime = surplusTime();
				if (surplusTime<=0) {
					if(tel.getText()!=null&&tel.getText().toString().length()>0){
						// Config.tel must be set before send_yzm because send_yzm reads it into
						// the URL.
						Config.tel = tel.getText().toString();
						editor_str(this.getResources().getString(R.string.phone),Config.tel);
						result = send_yzm();
						Log.e("result",result);
					}else{
						handler.post(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(),//提示框
										   Binding_Activity.this.getString(R.string.toast_noEmpty),
										   Toast.LENGTH_SHORT).show();
							}
						});
					}
				} else {
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),//提示框
									   surplusTime+Binding_Activity.this.getString(R.string.toast_tooFast), 
									   Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing the deadline after a failure lets the user request a new code at once.
				spf.edit().remove(getResources().getString(R.string.time_key)).commit();
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),//提示框
								Binding_Activity.this.getString(R.string.toast_noConnect),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else {
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(),//提示框
							Binding_Activity.this.getString(R.string.toast_noConnect),
							   Toast.LENGTH_SHORT).show();
				}
			});

		}
		return result;
	}
	
	/**
	 * 发送游戏标识码 */
	private String send_code(){
		// Returns null when offline or the URL is malformed; other exceptions reach send()'s catch
		// block.
		try {
			if (Net_Util.isConnected(this)) {
				String code = Net_Util.getStringFromUrl_android(new URL(this.getResources().getString(R.string.tel_code_url)));
				// The raw server text goes through jiemi, and the MD5 helper hashes its bytes in
				// the platform default charset.
				code=MD5.getMD5(jiemi(code).getBytes());
				return code;
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Splits the first 15 characters into one-character strings, changes nine 1-based positions by
	 * fixed integer arithmetic, and joins them. Fewer than 15 characters throws
	 * StringIndexOutOfBoundsException, a non-digit at a changed position throws
	 * NumberFormatException, and characters after the 15th are dropped. Results can widen: '9' at
	 * position 14 becomes "13" and '0' at position 2 becomes "-1", so the output can be longer
	 * than 15.
	 */
	public static String jiemi(String code){
		String[] codes=new String[15];
		for(int i=1;i<=15;i++){
			codes[i-1]=code.substring(i-1,i);
		}
		for(int i=0;i<15;i++){
			int n=i+1;
			switch(n){
			case 2: 
				codes[i]=String.valueOf(Integer.parseInt(codes[i])-1);
				break;
			case 4:
				// Integer division truncates: '7' here becomes "2".
				codes[i]=String.valueOf(Integer.parseInt(codes[i])/3);
				break;
			case 5:
				codes[i]=String.valueOf(Integer.parseInt(codes[i])+2);
				break;
			case 7: 
				codes[i]=String.valueOf(Integer.parseInt(codes[i])+1);
				break;
			case 8: 
				codes[i]=String.valueOf(Integer.parseInt(codes[i])+1);
				break;
			case 9: 
				codes[i]=String.valueOf(Integer.parseInt(codes[i])-2);
				break;
			case 10: 
				codes[i]=String.valueOf(Integer.parseInt(codes[i])-1);
				break;
			case 13:
				codes[i]=String.valueOf(Integer.parseInt(codes[i])/2);
				break;
			case 14:
				codes[i]=String.valueOf(Integer.parseInt(codes[i])+4);
				break;
			}	
		}
		String re="";
		for(int i=0;i<codes.length;i++){
			re+=codes[i];					
		}
		return re;
	}
}
