package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 物业服务页的列表条目（暂无字段）
 */
public class LiftAssertletList implements Serializable {
}
