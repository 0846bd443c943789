/*
 * Plain holder for an optimizer entry: a title, a summary and two drawable resource ids. The
 * nested builder collects values through chainable setters, and build copies them into a new bean.
 * The int overloads for title and summary resolve strings from the application's resources at call
 * time.
 */
package com.elvalio.cleanbooster.bean;

import com.elvalio.cleanbooster.SuperOptimizerApplication;

public class SuperOptimizeBean {

	public String title = "";

	public String summary = "";

	public int icon;

	public int checkIcon;

	public SuperOptimizeBean(){

	}

	public void setTitle(String title){
		this.title = title;
	}
	
	public void setSummary(String summary){
		this.summary = summary;
	}
	
	public void setIcon(int resId){
		this.icon = resId;
	}
	
	public void setCheckIcon(int resId){
		this.checkIcon = resId;
	}

	/**
	 * Unset strings stay empty and unset icons stay 0; build can be called again and returns a
	 * separate bean each time.
	 */
	public static class SuperOptimizeBeanBuilder {

	    protected String title = "";

	    protected String summary = "";

	    protected int icon;
	    protected int checkIcon;

	    public SuperOptimizeBean build() {
	    	SuperOptimizeBean item = new SuperOptimizeBean();

	    	item.setTitle(title);
	    	item.setSummary(summary);
	    	item.setIcon(icon);
	    	item.setCheckIcon(checkIcon);

	        return item;
	    }
	    
	    public SuperOptimizeBeanBuilder setTitle(String title) {
	        this.title = title;
	        return this;
	    }
	    
	    public SuperOptimizeBeanBuilder setTitle(int resId) {
	    	// Needs the application instance to exist, and a later setTitle call replaces this
	    	// value.
	    	title = SuperOptimizerApplication.getInstance().getResources().getString(resId);
	        return this;
	    }

	    public SuperOptimizeBeanBuilder setSummary(String summary) {
	        this.summary = summary;
	        return this;
	    }

	    public SuperOptimizeBeanBuilder setSummary(int resId) {
	    	summary = SuperOptimizerApplication.getInstance().getResources().getString(resId);
	        return this;
	    }
	    
	    public SuperOptimizeBeanBuilder setIcon(int resId) {
	        icon = resId;
	        return this;
	    }

	    public SuperOptimizeBeanBuilder setCheckIcon(int resId) {
	        checkIcon = resId;
	        return this;
	    }
	}

}
