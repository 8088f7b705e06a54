// Stand-in for ISMP's ProductBeanCondition: a condition on a product bean, evaluated during the install.
package com.installshield.product;

public class ProductBeanCondition {

    /**
     * evaluate options: the condition must hold, or must not
     */
    public static final int TRUE = 1;
    public static final int FALSE = 2;

    private int evaluate = TRUE;
    private ProductBean productBean = null;

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    /**
     * Returns true if the condition is met, given its evaluate option.
     */
    public boolean isMet() {
        return evaluateTrueCondition() == (evaluate != FALSE);
    }

    public boolean evaluateTrueCondition() {
        return true;
    }

    public String defaultName() {
        return getClass().getName();
    }

    public String describe() {
        return defaultName();
    }

    public void build(ProductBuilderSupport support) {
    }

    public void logEvent(Object source, String type, Object value) {
        productBean.getServices().logEvent(source, type, value);
    }
}
