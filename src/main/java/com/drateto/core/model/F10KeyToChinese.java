/*
 * Holds a fixed dictionary of Chinese display labels for F10 company-data fields and translates
 * upper-case field keys into those labels. Each label is a public String constant, grouped by data
 * section: quotes, analysis, ratings, profile, bonus, shareholders, finance, profit, assets, debt,
 * equity, cash flow and holdings. Callers can use a constant directly or pass a key string to
 * getKeyToChinese, which resolves it with one static switch. There is no mutable state, so calls
 * do not affect one another and need no particular order. Unknown keys come back as a fixed
 * placeholder label instead of null.
 */
package com.drateto.core.model;

import com.drateto.core.util.SseSerializable;

/**
 * 主要提供F10用字典表，以供lable文字的功能
 *
 */
public class F10KeyToChinese implements SseSerializable {
    //每股收益
    public static final String EPS_BASIC = "每股收益";
    //每股净资产
    public static final String NAPS = "每股净资产";
    //净利润
    public static final String NP_CUT = "净利润";
    //总股本
    public static final String TOTAL_SHARE = "总股本";
    //流通股本
    public static final String CIRC_SK_AMT = "流通股本";
	/*
	 * Others
	 */
    //营业收入
    public static final String OPER_REVE = "营业收入";
    //营收同比
    public static final String OPER_IN_YOYB = "营收同比";
    //净利同比
    public static final String NET_PROFIT_YOYB = "净利同比";
    //分配预案
    public static final String DISTRIBUTION = "分配预案";
    //最新除权
    public static final String EX_RIGHT = "最新除权";

	/*
	 * Analyse
	 */
    //产品名称
    public static final String CLASS_NAME = "产品名称";
    //收入
    public static final String T_CORE_BIZ_INCOME = "收入";
    //买入额
    public static final String BUY_AMT = "买入额";
    //卖出额
    public static final String SALE_AMT = "卖出额";
	/*
	 * Analyse Rating
	 */
    //研究机构
    public static final String RATING_COMP_NAME = "研究机构";
    //评级
    public static final String RATING = "评级";
    //方向
    public static final String RADJUST_DIR = "方向";
    //日期
    public static final String DATE = "日期";
    //目标价
    public static final String PRICE_CAP = "目标价";
	/*
	 * Profile
	 */
    //上市时间
    public static final String LIST_DATE = "上市时间";
    //首日开盘价
    public static final String LIST_OPRICE = "首日开盘价";
    //所属行业
    public static final String FC_LEVEL2_NAME = "所属行业";
	/*
	 * Profile Introduction
	 */
    //公司名称
    public static final String COMP_NAME = "公司名称";
    //董事长
    public static final String CHAIRMAN = "董事长";
    //董秘
    public static final String B_SECRETARY = "董秘";
    //董秘邮箱
    public static final String B_SECRETARY_MAIL = "董秘邮箱";
    //注册地址
    public static final String REG_ADDR = "注册地址";
	/*
	 * Bonus
	 */
    //发行价
    public static final String ISS_PRICE = "发行价";
    //时间
    public static final String DATE_TYPE_NAME = "时间";
    //方案
    public static final String PRETAX_CASH_MAX_DV_CNY = "方案";
    //登记日
    public static final String EQU_RECORD_DATE = "登记日";
    //除权息日
    public static final String XDR_DATE = "除权息日";
	/*
	 * Shareholder
	 */
    //姓名
    public static final String CNAME = "姓名";
    //职位
    public static final String DUTY = "职位";
    //持股
    public static final String HOLD_AF_AMT = "持股";
    //薪酬
    public static final String REM_BEF_TAX = "薪酬";
	/*
	 * Fiance
	 */
    //基本每股收益（元）
    public static final String EPS_BASIC_YUAN = "基本每股收益（元）";
    //摊薄每股收益（元）
    public static final String EPS_DILUTED = "摊薄每股收益（元）";
    //每股净资产（元）
    public static final String NAPS_YUAN = "每股净资产（元）";
    //每股未分配利润（元）
    public static final String UPPS = "每股未分配利润（元）";
    //每股公积金（元）
    public static final String CRPS = "每股公积金（元）";
    //销售毛利率（%）
    public static final String SGP_MARGIN = "销售毛利率（%）";
    //营业利润率（%）
    public static final String OP_PRO_RT = "营业利润率（%）";
    //净利润率（%）
    public static final String SNP_MARGIN = "净利润率（%）";
    //加权净资产收益率（%）
    public static final String ROE_WEIGHTED = "加权净资产收益率（%）";
    //摊薄净资产收益率（%）
    public static final String ROE_DILUTED = "摊薄净资产收益率（%）";
    //流动比率
    public static final String CURRENT_RT = "流动比率";
    //速冻比率
    public static final String QUICK_RT = "速冻比率";
    //每股经营现金流量（元）
    public static final String OPN_CFPS = "每股经营现金流量（元）";
	/*
	 * Profit
	 */
    //营业收入
    public static final String BIZ_INCO = "营业收入";
    //营业成本
    public static final String BIZ_COST = "营业成本";
    //管理费用
    public static final String MANA_EXPE = "管理费用";
    //营业费用
    public static final String SALES_EXPE = "营业费用";
    //财务费用
    public static final String FIN_EXPE = "财务费用";
    //营业利润
    public static final String PER_PROFIT = "营业利润";
    //投资收益
    public static final String INVE_INCO = "投资收益";
    //营业外收支净额
    public static final String NON_OPER_INCOME_N = "营业外收支净额";
    //利润总额
    public static final String TOT_PROFIT = "利润总额";
    //净利润
    public static final String PARE_NETP = "净利润";
	/*
	 * Assets
	 */
    //总资产
    public static final String TOT_LIAB_SHARE_QUI = "总资产";
    //流动资产
    public static final String TOT_CURR_ASSET = "流动资产";
    //货币资金
    public static final String CUR_FDS = "货币资金";
    //交易性金融资产
    public static final String TRAD_FIN_ASSET = "交易性金融资产";
    //存货
    public static final String INVE = "存货";
    //应收账款
    public static final String ACCO_RECE = "应收账款";
    //其他应收款
    public static final String OTHER_RECE = "其他应收款";
    //固定资产净额
    public static final String FIXED_ASSE_NET = "固定资产净额";
    //可供出售金额资产
    public static final String AVAI_SELL_ASSE = "可供出售金额资产";
    //无形资产
    public static final String INTA_ASSET = "无形资产";
	/*
	 * Debt
	 */
    //短期借款
    public static final String SHORT_TERM_BORR = "短期借款";
    //预收账款
    public static final String ADVA_PAYM = "预收账款";
    //应付账款
    public static final String ACCO_PAYA = "应付账款";
    //流动负债
    public static final String TOTAL_CURR_LIAB = "流动负债";
    //长期负债
    public static final String SUNEVEN_NONC_LIAB = "长期负债";
    //总负债
    public static final String TOT_LIAB = "总负债";
	/*
	 * EquityChan
	 */
    //股东权益
    public static final String PARE_SHAR_RIGH = "股东权益";
    //资产公积金
    public static final String CAPI_SURP = "资产公积金";
	/*
	 * CashFlow
	 */
    //经营现金流入小计
    public static final String BIZ_CASH_INFL = "经营现金流入小计";
    //经营现金流出小计
    public static final String BIZ_CASH_OUTF = "经营现金流出小计";
    //经营现金流量净额
    public static final String MANA_NETR = "经营现金流量净额";
    //投资现金流入小计
    public static final String INV_CASH_INFL = "投资现金流入小计";
    //投资现金流出小计
    public static final String INV_CASH_OUTF = "投资现金流出小计";
    //投资现金流量净额
    public static final String INV_NET_CASH_FLOW = "投资现金流量净额";
    //筹资现金流入小计
    public static final String FIN_CASH_INFL = "筹资现金流入小计";
    //筹资现金流出小计
    public static final String FIN_CASH_OUTF = "筹资现金流出小计";
    //筹资现金流量净额
    public static final String FIN_NET_CFLOW = "筹资现金流量净额";
    //现金等的净额加额
    public static final String CASH_NETR = "现金等的净额加额";
	
	/**
	 * 主力持仓
	 */
	/**
	 * 时间
	 */
    public static final String END_DATE = "时间";
	/**
	 * 股东名称
	 */
    public static final String SH_HOLDER_NAME = "股东名称";
	/**
	 * 持股
	 */
    public static final String HOLDER_AMT = "持股";
	/**
	 * 占比
	 */
    public static final String PCT_OF_FLOT_SHARES = "占比";
	/**
	 * 增减
	 */
    public static final String HOLDER_SUM_CHG = "增减";
	/**
	 * 占比
	 */
    public static final String HOLDER_RTO = "占比";
	/**
	 * 增减
	 */
    public static final String CUR_CHG = "增减";
	/**
	 * 实际控制人
	 */
    public static final String RELA_NAME = "实际控制人";
	/**
	 * 第一大股东
	 */
    public static final String FIRST_SH_HOLDER_NAME = "第一大股东";
	/**
	 * 持股比例
	 */
    public static final String FIRST_HOLDER_RTO = "持股比例";
	/**
	 * 较上期增长
	 */
    public static final String TOTAL_SH_RTO = "较上期增长";
	/**
	 * 股东人数
	 */
    public static final String HOLDER_COUNT = "股东人数";
	/**
	 * 变动日期
	 */
    public static final String CHANGE_DATE = "变动日期";
	/**
	 * 股东户数
	 */
    public static final String HOLDER_HOUSEHOLDS = "股东户数";
	/**
	 * 人均持股
	 */
    public static final String K_AVG_SH = "人均持股";

    /**
     * Instances carry no fields of their own, and both the labels and the lookup are static, so no
     * behaviour here depends on having an object.
     */
    public F10KeyToChinese() {
        super();
    }

    /**
     * 由英文KEY转成中文字的方法
     *
     * @param key 根据传入英文的key转成中文字，KEY与文字有一对一的方式
     * @return 回传值 字串， 方法中，若key 找不到对应的字串，则回传 一
     */
    public static String getKeyToChinese(String key) {
        // Every branch below, default included, assigns value, so the method returns either a
        // label constant or the placeholder and never null.
        String value = "";
        // A String switch compares with equals, so matching is exact and case-sensitive:
        // "EPSBASIC" matches, but "epsbasic" or "EPSBASIC " with a trailing space falls to
        // default. A null key throws NullPointerException at this switch instead of reaching
        // default. Most keys are the constant's name with its underscores removed, such as
        // NET_PROFIT_YOYB reached by "NETPROFITYOYB". Some are not: EPS_BASIC_YUAN is reached by
        // "EPSBASIC_", not "EPSBASICYUAN". Callers must therefore pass the exact case strings.
        switch (key) {
            // Field names that occur in two sections are told apart by a trailing underscore.
            // "EPSBASIC" gives the short quote label 每股收益, while "EPSBASIC_" gives the
            // finance-table label 基本每股收益（元）.
            case "EPSBASIC":
                value = EPS_BASIC;
                break;
            case "NAPS":
                value = NAPS;
                break;
            // The mapping does not run both ways. "NPCUT" and "PARENETP" both yield 净利润, and
            // "OPERREVE" and "BIZINCO" both yield 营业收入, so a label cannot be turned back into a
            // single key.
            case "NPCUT":
                value = NP_CUT;
                break;
            case "TOTALSHARE":
                value = TOTAL_SHARE;
                break;
            case "CIRCSKAMT":
                value = CIRC_SK_AMT;
                break;
            case "OPERREVE":
                value = OPER_REVE;
                break;
            case "OPERINYOYB":
                value = OPER_IN_YOYB;
                break;
            case "NETPROFITYOYB":
                value = NET_PROFIT_YOYB;
                break;
            case "DISTRIBUTION":
                value = DISTRIBUTION;
                break;
            case "EXRIGHT":
                value = EX_RIGHT;
                break;
            // From here the cases follow the same section order as the constants. Their order has
            // no effect on the result, because every case string is distinct and only an exact
            // match is taken.
            case "CLASSNAME":

                value = CLASS_NAME;
                break;
            case "TCOREBIZINCOME":

                value = T_CORE_BIZ_INCOME;
                break;
            case "BUYAMT":

                value = BUY_AMT;
                break;
            case "SALEAMT":

                value = SALE_AMT;
                break;
            // "COMPNAME" gives the rating-institution label 研究机构 (RATING_COMP_NAME), not the
            // company name. The company-name label 公司名称 is reached only through "COMPNAME_"
            // further down.
            case "COMPNAME":

                value = RATING_COMP_NAME;
                break;
            case "RATING":

                value = RATING;
                break;
            case "RADJUSTDIR":

                value = RADJUST_DIR;
                break;
            case "DATE":

                value = DATE;
                break;
            case "PRICECAP":

                value = PRICE_CAP;
                break;
            case "LISTDATE":

                value = LIST_DATE;
                break;
            case "LISTOPRICE":

                value = LIST_OPRICE;
                break;
            case "FCLEVEL2NAME":

                value = FC_LEVEL2_NAME;
                break;
            // Java rejects duplicate case labels in one switch, so the second meaning of COMPNAME
            // needs its own spelling. The underscored form selects COMP_NAME, 公司名称.
            case "COMPNAME_":

                value = COMP_NAME;
                break;
            case "CHAIRMAN":

                value = CHAIRMAN;
                break;
            case "BSECRETARY":

                value = B_SECRETARY;
                break;
            case "BSECRETARYMAIL":

                value = B_SECRETARY_MAIL;
                break;
            case "REGADDR":

                value = REG_ADDR;
                break;
            case "ISSPRICE":

                value = ISS_PRICE;
                break;
            // "DATETYPENAME" and "ENDDATE" both return 时间, so two keys from different sections
            // show the same heading.
            case "DATETYPENAME":

                value = DATE_TYPE_NAME;
                break;
            case "PRETAXCASHMAXDVCNY":

                value = PRETAX_CASH_MAX_DV_CNY;
                break;
            case "EQURECORDDATE":

                value = EQU_RECORD_DATE;
                break;
            case "XDRDATE":

                value = XDR_DATE;
                break;
            case "CNAME":

                value = CNAME;
                break;
            case "DUTY":

                value = DUTY;
                break;
            // "HOLDAFAMT" and "HOLDERAMT" share the label 持股; the shareholder and holdings tables
            // therefore show identical column text for different source fields.
            case "HOLDAFAMT":

                value = HOLD_AF_AMT;
                break;
            case "REMBEFTAX":

                value = REM_BEF_TAX;
                break;
            // The underscored partner of "EPSBASIC". Passing the plain form here would give 每股收益
            // instead of this label with its (元) unit suffix.
            case "EPSBASIC_":

                value = EPS_BASIC_YUAN;
                break;
            case "EPSDILUTED":

                value = EPS_DILUTED;
                break;
            // Works the same way as "EPSBASIC_": "NAPS" gives 每股净资产, while "NAPS_" gives 每股净资产（元）
            // with the unit suffix.
            case "NAPS_":

                value = NAPS_YUAN;
                break;
            case "UPPS":

                value = UPPS;
                break;
            case "CRPS":

                value = CRPS;
                break;
            case "SGPMARGIN":

                value = SGP_MARGIN;
                break;
            case "OPPRORT":

                value = OP_PRO_RT;
                break;
            case "SNPMARGIN":

                value = SNP_MARGIN;
                break;
            case "ROEWEIGHTED":

                value = ROE_WEIGHTED;
                break;
            case "ROEDILUTED":

                value = ROE_DILUTED;
                break;
            case "CURRENTRT":

                value = CURRENT_RT;
                break;
            case "QUICKRT":

                value = QUICK_RT;
                break;
            case "OPNCFPS":

                value = OPN_CFPS;
                break;
            case "BIZINCO":

                value = BIZ_INCO;
                break;
            case "BIZCOST":

                value = BIZ_COST;
                break;
            case "MANAEXPE":

                value = MANA_EXPE;
                break;
            case "SALESEXPE":

                value = SALES_EXPE;
                break;
            case "FINEXPE":

                value = FIN_EXPE;
                break;
            case "PERPROFIT":

                value = PER_PROFIT;
                break;
            case "INVEINCO":

                value = INVE_INCO;
                break;
            case "NONOPERINCOMEN":

                value = NON_OPER_INCOME_N;
                break;
            case "TOTPROFIT":

                value = TOT_PROFIT;
                break;
            // Same text as "NPCUT", 净利润, through a different constant.
            case "PARENETP":

                value = PARE_NETP;
                break;
            case "TOTLIABSHAREQUI":

                value = TOT_LIAB_SHARE_QUI;
                break;
            case "TOTCURRASSET":

                value = TOT_CURR_ASSET;
                break;
            case "CURFDS":

                value = CUR_FDS;
                break;
            case "TRADFINASSET":

                value = TRAD_FIN_ASSET;
                break;
            case "INVE":

                value = INVE;
                break;
            case "ACCORECE":

                value = ACCO_RECE;
                break;
            case "OTHERRECE":

                value = OTHER_RECE;
                break;
            case "FIXEDASSENET":

                value = FIXED_ASSE_NET;
                break;
            case "AVAISELLASSE":

                value = AVAI_SELL_ASSE;
                break;
            case "INTAASSET":

                value = INTA_ASSET;
                break;
            case "SHORTTERMBORR":

                value = SHORT_TERM_BORR;
                break;
            case "ADVAPAYM":

                value = ADVA_PAYM;
                break;
            case "ACCOPAYA":

                value = ACCO_PAYA;
                break;
            case "TOTALCURRLIAB":

                value = TOTAL_CURR_LIAB;
                break;
            case "SUNEVENNONCLIAB":

                value = SUNEVEN_NONC_LIAB;
                break;
            case "TOTLIAB":

                value = TOT_LIAB;
                break;
            case "PARESHARRIGH":

                value = PARE_SHAR_RIGH;
                break;
            case "CAPISURP":

                value = CAPI_SURP;
                break;
            case "BIZCASHINFL":

                value = BIZ_CASH_INFL;
                break;
            case "BIZCASHOUTF":

                value = BIZ_CASH_OUTF;
                break;
            case "MANANETR":

                value = MANA_NETR;
                break;
            case "INVCASHINFL":

                value = INV_CASH_INFL;
                break;
            case "INVCASHOUTF":

                value = INV_CASH_OUTF;
                break;
            case "INVNETCASHFLOW":

                value = INV_NET_CASH_FLOW;
                break;
            case "FINCASHINFL":

                value = FIN_CASH_INFL;
                break;
            case "FINCASHOUTF":

                value = FIN_CASH_OUTF;
                break;
            case "FINNETCFLOW":

                value = FIN_NET_CFLOW;
                break;
            case "CASHNETR":

                value = CASH_NETR;
                break;
            // "HOLDERRTO" and "PCTOFFLOTSHARES" both return 占比. The underscored "HOLDERRTO_"
            // returns a different label, 持股比例.
            case "HOLDERRTO":

                value = HOLDER_RTO;
                break;
            // "CURCHG" and "HOLDERSUMCHG" both return 增减, so these two change columns cannot be
            // told apart by their label.
            case "CURCHG":

                value = CUR_CHG;
                break;

            // Each of the holdings keys ENDDATE, SHHOLDERNAME, HOLDERRTO and TOTALSHAMT has an
            // underscored form further down that selects a different label. The caller picks a
            // label by choosing which spelling to pass.
            case "ENDDATE":

                value = END_DATE;
                break;
            case "SHHOLDERNAME":

                value = SH_HOLDER_NAME;
                break;
            case "HOLDERAMT":

                value = HOLDER_AMT;
                break;
            case "PCTOFFLOTSHARES":

                value = PCT_OF_FLOT_SHARES;
                break;
            case "HOLDERSUMCHG":

                value = HOLDER_SUM_CHG;
                break;
            case "RELANAME":

                value = RELA_NAME;
                break;
            // "SHHOLDERNAME_" gives 第一大股东 (FIRST_SH_HOLDER_NAME), while the plain "SHHOLDERNAME"
            // gives 股东名称.
            case "SHHOLDERNAME_":

                value = FIRST_SH_HOLDER_NAME;
                break;
            case "HOLDERRTO_":

                value = FIRST_HOLDER_RTO;
                break;
            case "TOTALSHRTO":

                value = TOTAL_SH_RTO;
                break;
            // Here the underscored form appears before the plain one. "TOTALSHAMT_" gives 股东人数 and
            // "TOTALSHAMT" gives 股东户数; because the matches are exact, neither case can shadow the
            // other.
            case "TOTALSHAMT_":

                value = HOLDER_COUNT;
                break;
            // "ENDDATE_" gives 变动日期, while the plain "ENDDATE" gives the generic 时间.
            case "ENDDATE_":

                value = CHANGE_DATE;
                break;
            case "TOTALSHAMT":

                value = HOLDER_HOUSEHOLDS;
                break;
            case "KAVGSH":

                value = K_AVG_SH;
                break;
            default:

                // Any key not listed above yields the fixed string "一" rather than null, so the
                // result can go straight into a label. None of the label constants equals "一". A
                // caller that must detect an unknown key can therefore compare the result against
                // this string.
                value = "一";
                break;
        }

        // The result is one of the compile-time String constants, which Java interns. Repeated
        // calls with the same key return the same String instance.
        return value;
    }
}
