/*
 * Looks up what is known about a phone number. It tries the local mark cache, then the bundled
 * number database, then the network, and falls back to the number's region when offline. A hit in
 * the number database is copied into the mark cache so the next lookup finds it first.
 */
package cn.jb321.android.jbzs.data;

import android.content.Context;

import cn.jb321.android.jbzs.db.dao.NumberDao;
import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.db.dao.RegionDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.http.NumberBlockSer;
import cn.jb321.android.jbzs.http.domain.SmsSerListItem;
import cn.jb321.android.jbzs.http.request.NumberBlockSerRequest;
import cn.jb321.android.jbzs.http.respone.NumberBlockSerRespone;
import cn.jb321.android.jbzs.util.ConnectUtil;

import java.util.ArrayList;
import java.util.List;

/**获取电话或者短息的信息*/
public class NumberInformation {

	public NumberInformation() {
	}
	
	/**
	 * Returns null when the server call fails or reports a nonzero result; an empty item list
	 * yields a blank item with no number set.
	 */
	public NumberMarkItem getOneTelInformation(Context ctx,String mark) {
		NumberMarkItem numberMarkItem = new NumberMarkDao().getNumberInfo(ctx, mark);
		if(numberMarkItem!=null) {
			return numberMarkItem;
		} else {
			NumberMarkItem numberItem = new NumberDao().getTelInformationByNumber(ctx, mark);
			if(numberItem!=null) {
				new NumberMarkDao().addItem(ctx, numberItem);
				return numberItem;
			} else {
				numberMarkItem = new NumberMarkItem();
			}
		}
		
		// Offline, only the number and its region are filled in, from RegionDao.
		if(!ConnectUtil.IsNetWorkAvailble(ctx))
		{
			numberMarkItem=getOneTelInformationRegion(ctx, mark);
			return numberMarkItem;
		}

		List<String> list = new ArrayList<String>();
		list.add(mark);
		NumberBlockSer numberBlockSer = new NumberBlockSer();
		NumberBlockSerRespone response = numberBlockSer.getResponeObject(ctx, new NumberBlockSerRequest(ctx, list));
		// 服务器查询失败时返回null
		if(response == null || response.getResult() != 0) {
			return null;
		}
		if(response.getItems()!=null && response.getItems().size() > 0) {
			// Only the first returned item is used, since the request carries just this one
			// number.
			SmsSerListItem smsSerListItem = (SmsSerListItem) response.getItems().get(0);
			numberMarkItem.setHmtname(smsSerListItem.getOwner());
			numberMarkItem.setMarkednumbers(smsSerListItem.getCount());
			numberMarkItem.setHMTmark(smsSerListItem.getSortName());
		}
		return numberMarkItem;
	}
	
	public NumberMarkItem getOneTelInformationRegion(Context ctx,String mark) {
		NumberMarkItem numberMarkItem = new NumberMarkItem();
		numberMarkItem.setNumber(mark);
		RegionDao r=new RegionDao();
		String m=r.queryPhoneRegion(mark,ctx);
		numberMarkItem.setGsd(m);
		return numberMarkItem;
	}
		
	/**
	 * Reads only the number database, with no caching and no network call.
	 */
	public NumberMarkItem getOneTelInformationLocal(Context ctx,String mark) {
		NumberMarkItem numberMarkItem = new NumberDao().getTelInformationByNumber(ctx, mark);
		return numberMarkItem;
	}
}
