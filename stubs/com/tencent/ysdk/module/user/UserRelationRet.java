/* Stand-in for YSDK's UserRelationRet (YSDK is served by no registry): a relation query's answer. */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
	public int flag;
	public String msg = "";
	public int platform;
	public Vector<PersonInfo> persons = new Vector<PersonInfo>();
}
