/*
 * Serializable expert summary holding score, id, image URL and name as strings.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

/**
 * 专家对象,用于传递和接受
 */
public class ExpertInfo implements Serializable {
   public String star_score;
   public String worker_id;
   public String worker_imgurl;
   public String worker_name;
}
