/*
 * Base for DAOs: save forwards to the persist method that each subclass implements.
 */
package app.db.dao;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public abstract class BaseDao {
    public abstract void persist(BaseModel object) ;

    public void save(BaseModel object) {
        persist(object);
    }

}
