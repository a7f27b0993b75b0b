package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 故障报修详情
 */
public class WarrantyFaultDetail implements Serializable {

	private String fid;
	private String ftitle;
	private String fcontent;
	private String fcreatetime;
	private String fstate;
	private String fdeal;
	private String fpic;
	private String fphone;
	private String flinkman;
	private String orginCode;
	private String ftid;
	private String faddress;
	private String disposetime;
	private String evaluation;
	private String yhlsh;
	private String completetime;
	private String evaluationtime;
	private String star;
	private String ftname;
	private String dealDesc;
	private String icount;
	private String praise;
	private String isPraise;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFtitle() {
		return ftitle;
	}

	public void setFtitle(String ftitle) {
		this.ftitle = ftitle;
	}

	public String getFcontent() {
		return fcontent;
	}

	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}

	public String getFcreatetime() {
		return fcreatetime;
	}

	public void setFcreatetime(String fcreatetime) {
		this.fcreatetime = fcreatetime;
	}

	public String getFstate() {
		return fstate;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}

	public String getFdeal() {
		return fdeal;
	}

	public void setFdeal(String fdeal) {
		this.fdeal = fdeal;
	}

	public String getFpic() {
		return fpic;
	}

	public void setFpic(String fpic) {
		this.fpic = fpic;
	}

	public String getFphone() {
		return fphone;
	}

	public void setFphone(String fphone) {
		this.fphone = fphone;
	}

	public String getFlinkman() {
		return flinkman;
	}

	public void setFlinkman(String flinkman) {
		this.flinkman = flinkman;
	}

	public String getOrginCode() {
		return orginCode;
	}

	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}

	public String getFtid() {
		return ftid;
	}

	public void setFtid(String ftid) {
		this.ftid = ftid;
	}

	public String getFaddress() {
		return faddress;
	}

	public void setFaddress(String faddress) {
		this.faddress = faddress;
	}

	public String getDisposetime() {
		return disposetime;
	}

	public void setDisposetime(String disposetime) {
		this.disposetime = disposetime;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getYhlsh() {
		return yhlsh;
	}

	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}

	public String getCompletetime() {
		return completetime;
	}

	public void setCompletetime(String completetime) {
		this.completetime = completetime;
	}

	public String getEvaluationtime() {
		return evaluationtime;
	}

	public void setEvaluationtime(String evaluationtime) {
		this.evaluationtime = evaluationtime;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getFtname() {
		return ftname;
	}

	public void setFtname(String ftname) {
		this.ftname = ftname;
	}

	public String getDealDesc() {
		return dealDesc;
	}

	public void setDealDesc(String dealDesc) {
		this.dealDesc = dealDesc;
	}

	public String getIcount() {
		return icount;
	}

	public void setIcount(String icount) {
		this.icount = icount;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
}
