/*
 * Holds one trade record as text. Every field is a String with a plain getter and setter, and no
 * getter converts types, so any sum on costs, prices or amounts must parse the string where it is
 * used. getMxg is the only accessor that reshapes its value on the way out; every other getter
 * returns exactly what was set.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

public class JiShouBean {
   private String accountTreeTypeIdx;
   private String account_nickname;
   private String account_tree_type_name;
  /**
   * The cost is kept as the server's text; callers parse it when they need a number.
   */
  private String  current_buy_cost;
   private String finishTime;
   private String orderTime;
   private String tradeType;
   private  String treeTypeIdx;
   private String  fruit_status;
   private String  order_status;
   private String  tree_small_img;
   /**
    * Kept as given: unlike mxg, its getter returns the full string, including any decimal part.
    */
   private String  lock_mxg;
   private String  plant_status;
   private String harvest_status;
   private String tradeIdx;
   private String id;
   private String maturity;
   /**
    * Stored exactly as set, decimal part included; only getMxg trims it when read.
    */
   private String mxg;
   private String freight_price;
   public String getCurrent_buy_cost() {
      return current_buy_cost;
   }

   public void setCurrent_buy_cost(String current_buy_cost) {
      this.current_buy_cost = current_buy_cost;
   }

   public String getFinishTime() {
      return finishTime;
   }

   public void setFinishTime(String finishTime) {
      this.finishTime = finishTime;
   }

   public String getOrderTime() {
      return orderTime;
   }

   public void setOrderTime(String orderTime) {
      this.orderTime = orderTime;
   }

   public String getAccountTreeTypeIdx() {
      return accountTreeTypeIdx;
   }

   public void setAccountTreeTypeIdx(String accountTreeTypeIdx) {
      this.accountTreeTypeIdx = accountTreeTypeIdx;
   }

   public String getTradeIdx() {
      return tradeIdx;
   }

   public void setTradeIdx(String tradeIdx) {
      this.tradeIdx = tradeIdx;
   }

   public String getTradeType() {
      return tradeType;
   }

   public void setTradeType(String tradeType) {
      this.tradeType = tradeType;
   }

   public String getTreeTypeIdx() {
      return treeTypeIdx;
   }

   public void setTreeTypeIdx(String treeTypeIdx) {
      this.treeTypeIdx = treeTypeIdx;
   }

   public String getId() {
      return id;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getFruit_status() {
      return fruit_status;
   }

   public void setFruit_status(String fruit_status) {
      this.fruit_status = fruit_status;
   }

   public String getOrder_status() {
      return order_status;
   }

   public void setOrder_status(String order_status) {
      this.order_status = order_status;
   }

   /**
    * Returns the text before the first dot, so "150.00" comes back as "150" and ".5" as an empty
    * string. There is no rounding, so "150.99" also gives "150". The value must contain a dot:
    * with none, indexOf gives -1 and substring(0, -1) throws StringIndexOutOfBoundsException. A
    * null mxg throws NullPointerException.
    */
   public String getMxg() {
      return mxg.substring(0,mxg.indexOf("."));
   }

   /**
    * Keeps the raw string; the whole-number cut is applied later in getMxg, not here.
    */
   public void setMxg(String mxg) {
      this.mxg = mxg;
   }

   public String getLock_mxg() {
      return lock_mxg;
   }

   public void setLock_mxg(String lock_mxg) {
      this.lock_mxg = lock_mxg;
   }

   public String getTree_small_img() {
      return tree_small_img;
   }

   public void setTree_small_img(String tree_small_img) {
      this.tree_small_img = tree_small_img;
   }

   public String getAccount_nickname() {
      return account_nickname;
   }

   public void setAccount_nickname(String account_nickname) {
      this.account_nickname = account_nickname;
   }

   public String getPlant_status() {
      return plant_status;
   }

   public void setPlant_status(String plant_status) {
      this.plant_status = plant_status;
   }

   public String getAccount_tree_type_name() {
      return account_tree_type_name;
   }

   public void setAccount_tree_type_name(String account_tree_type_name) {
      this.account_tree_type_name = account_tree_type_name;
   }

   public String getHarvest_status() {
      return harvest_status;
   }

   public void setHarvest_status(String harvest_status) {
      this.harvest_status = harvest_status;
   }

   public String getMaturity() {
      return maturity;
   }

   public void setMaturity(String maturity) {
      this.maturity = maturity;
   }

   public String getFreight_price() {
      return freight_price;
   }

   public void setFreight_price(String freight_price) {
      this.freight_price = freight_price;
   }
}
