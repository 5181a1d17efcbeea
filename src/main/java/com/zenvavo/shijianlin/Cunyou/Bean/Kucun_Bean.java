/*
 * Carries a single text value, kucun, through a plain getter and setter.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

public class Kucun_Bean {
   private String kucun;

   public String getKucun() {
      return kucun;
   }

   public void setKucun(String kucun) {
      this.kucun = kucun;
   }
}
