// Stand-in for the platform's MyBatis mapper manager: hands out mappers of one mybatis-spring
// SqlSessionTemplate, so that Spring's @Transactional covers them.
package com.huawei.bsp.mybatis.session;

import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;

public class MapperManager {
    private final SqlSessionTemplate template;

    /**
     * Spring XML: {@code <constructor-arg ref="sqlSessionFactory"/>}.
     */
    public MapperManager(SqlSessionFactory sqlSessionFactory) {
        this.template = new SqlSessionTemplate(sqlSessionFactory);
    }

    /**
     * The mapper of the given interface. There is one data source, so the name (always
     * "unitopodb" in the callers) selects nothing. A mapper that no mapper XML registered is added
     * on first use (annotation mappers).
     */
    public <T> T getMapper(Class<T> mapperClass, String dataSourceName) {
        Configuration configuration = template.getConfiguration();
        synchronized (configuration) {
            if (!configuration.hasMapper(mapperClass)) {
                configuration.addMapper(mapperClass);
            }
        }
        return template.getMapper(mapperClass);
    }
}
