package com.jalvirex.android.aqf.requests;

/**
 * 请求返回码
 *
 */
public interface RequestNumber {
    //通用错误
    String REQUEST10000 = "10000";//失败
    /**
     * Interface fields are implicitly public static final. Their values are compile-time constants
     * copied into callers, so changing a value needs callers rebuilt. Compare a received String
     * code with equals, not ==.
     */
    String REQUEST10200 = "10200";//权限验证失败
    //用户模块相关
    /***身份统一标识  10--29*/
    @Deprecated
    String REQUEST20000 = "20000";
    /**
     * Seven-digit codes such as "2000020" are distinct from the five-digit "20000". Match the
     * whole string, not a prefix.
     */
    String REQUEST2000020 = "2000020";//非本人操作，其他客户端在线
    String REQUEST2000021 = "2000021";//连续密码或连续数字
    String REQUEST2000022 = "2000022";//process的Request为空
    String REQUEST2000023 = "2000023";//无组件配置信息
    String REQUEST20003 = "20003";
    String REQUEST20005 = "20005";//原密码或新密码不能为空
    String REQUEST20006 = "20006";//原密码错误
    /**
     * Deprecated constants still hold their values and still compile. Using them only raises a
     * warning.
     */
    @Deprecated
    String REQUEST20007 = "20007";//请求出现错误
    @Deprecated
    String REQUEST20009 = "20009";//请先登录
    //获取手机验证码相关
    @Deprecated
    String REQUEST20012 = "20012";//服务器忙，请稍等
    String REQUEST20015 = "20015";//获取验证码失败
    @Deprecated
    String REQUEST20019 = "20019";//验证码超过登录限制次数，请更换方式
    String REQUEST20020 = "20020";//手机或邮箱为空
    //修改手机
    String REQUEST20021 = "20021";//SESSION无效
    String REQUEST20026 = "20026";//手机号码已存在
    //登录
    @Deprecated
    String REQUEST20029 = "20029";//密码输入过于频繁
    @Deprecated
    String REQUEST20031 = "20031";//用户身份未统一
    String REQUEST20038 = "20038";//用户身份未统一
    String REQUEST20040 = "20040";//密码错误
    @Deprecated
    String REQUEST20044 = "20044";//加密串异常
    @Deprecated
    String REQUEST20045 = "20045";//解密异常
    String REQUEST20147 = "20147";//签名验证错误


    String REQUEST20140 = "20140";//未登陆

    @Deprecated
    String REQUEST20777 = "20777";//验证码超过登录限制次数，请更换方式
    String REQUEST21000 = "21000";//强制修改密码
    //网络异常
    String REQUEST21004 = "21004";//网络异常
    @Deprecated
    String REQUEST21007 = "21007";//加签传输数据不能为空
    String REQUEST21102 = "21102";//原密码错误
    /*******************************************************/
    String REQUEST22000 = "22000";//证书到期
    /********************************************************/
    String REQUEST23000 = "23000";//未开通服务
    String REQUEST23007 = "23007";//ukey签名不通过
    String REQUEST23017 = "23017";//ukey解密不通过

    /**********************************************/
    String REQUEST26000 = "26000";//登录失败
    String REQUEST26001 = "26001";//登录太频繁
    String REQUEST26003 = "26003";//该用户已存在
    String REQUEST26004 = "26004";//身份证已存在
    String REQUEST26007 = "26007";//客户须绑定手机号
    String REQUEST26009 = "26009";//客户须绑定邮箱
    String REQUEST26012 = "26012";//第三方token校验失败


    /**********************************************/
    //交易密码服务
    /**********************************************/
    String REQUEST29999 = "29999";//交易密码服务
    String REQUEST30000 = "30000";//获取交易密码失败
    /**
     * "300001" is a six-digit code, distinct from "30000" above. "300101" and "300102" below are
     * six-digit in the same way.
     */
    String REQUEST300001 = "300001";
    String REQUEST30003 = "30003";//解密异常
    String REQUEST30004 = "30004";//加密异常
    @Deprecated
    String REQUEST30005 = "30005";//获取证书异常
    @Deprecated
    String REQUEST30006 = "30006";//证书获取失败
    @Deprecated
    String REQUEST30009 = "30009";//交易密码错误
    String REQUEST300101 = "300101";
    String REQUEST300102 = "300102";
    String REQUEST30014 = "30014";//服务器拒绝访问
    String REQUEST30029 = "30029";//认证通道为空
    String REQUEST30049 = "30049";//证书验证异常
    String REQUEST30069 = "30069";//未发现可用扩展服务
    String REQUEST30109 = "30109";//信任登录失败
    String REQUEST30189 = "30189";//登录密码验证错误

    /**********************************************/
    //注册相关

    /**********************************************/
    String REQUEST50000 = "50000";//注册失败，参数错误
    String REQUEST50001 = "50001";//注册失败，业务功能异常
    String REQUEST51000 = "51000";
    /**********************************************/
    //密码相关
    /**********************************************/
    String REQUEST32000 = "32000";//原密码比对失败
    String REQUEST32001 = "32001";//登录密码重复
    String REQUEST32004 = "32004";//新密码验证失败
    String REQUEST32005 = "32005";//请求出现错误
    /***********************************************/
    //修改资料

    /***********************************************/
    String REQUEST60001_QQQH = "60001";//修改资料发送操作失败
    String REQUEST60002_QQQH = "60002";//交易密码错误,请重新输入
    String REQUEST60003_QQQH = "60003";//发送操作失败
    String REQUEST60004_QQQH = "60004";//用户认证未完成
    String REQUEST60005_QQQH = "60005";//用户通信地址未完善
    String REQUEST60006_QQQH = "60006";//用户未绑定邮箱
    String REQUEST60008_QQQH = "60008";//流程异常
    String REQUEST60009_QQQH = "60009";//密钥非法
    String REQUEST60010_QQQH = "60010";//数据传递错误
    String REQUEST60012_QQQH = "60012";//请先设置交易密码后进行此项操作
    String REQUEST60013_QQQH = "60013";//未指定修改项
    String REQUEST60014_QQQH = "60014";//收益结算方式必须使用扣款账号再次签署协议
    /**
     * Same value as REQUEST60001_QQQH, and REQUEST60003_NDO below equals REQUEST60003_QQQH. Only
     * the name tells the group apart, and a switch cannot list two constants with the same value
     * as separate cases.
     */
    String REQUEST60001_NDO = "60001";//发送操作失败
    String REQUEST60003_NDO = "60003";//发送操作失败
    /**
     * "60002" is also REQUEST60002_QQQH, with a different meaning. The values 60003 to 60010 below
     * likewise repeat the _QQQH constants.
     */
    String REQUEST60002 = "60002";//修改资料发送操作失败
    @Deprecated
    String REQUEST60003 = "60003";//交易密码错误,请重新输入
    String REQUEST60004 = "60004";//用户认证未完成
    String REQUEST60005 = "60005";//用户通信地址未完善
    String REQUEST60006 = "60006";//用户未绑定邮箱
    String REQUEST60008 = "60008";//流程异常
    String REQUEST60009 = "60009";//密钥非法
    String REQUEST60010 = "60010";//数据传递错误

    String REQUEST600600 = "600600";//修改邮箱信息
    String REQUEST600601 = "600601";//修改家庭住址或邮编
    String REQUEST600602 = "600602";//修改手机号
    String REQUEST600603 = "600603";//修改笔名


    /********************************************************/
    //工会请求
    /********************************************************/
    String REQUEST70001 = "70001";//获取信息失败
    String REQUEST70002 = "70002";//工会信息录入失败
    String REQUEST70006 = "70006";//获取微信端发现数据失败
    String REQUEST70007 = "70007";//变更标签失败


    /********************************************************/
    //深圳直销交易
    /********************************************************/
    //签约
    String REQUEST200000_INFO = "200000";//server transaction error
    String REQUEST200001_INFO = "200001";//预留接口，未使用
    String REQUEST200003_INFO = "200003";//请先绑定银行卡
    String REQUEST200004_INFO = "200004";//非授权交易日,不能进行业务操作
    String REQUEST200005_INFO = "200005";//用户未指定TA
    String REQUEST200006_INFO = "200006";//Json格式错误，该业务相关请求字段为空，请检查请求字段是否足够
    String REQUEST200007_INFO = "200007";//当前用户已被冻结
    String REQUEST200010_INFO = "200010";//资金账号为空
    String REQUEST200011_INFO = "200011";//交易密码为空
    String REQUEST200012_INFO = "200012";//基金代码为空
    String REQUEST200013_INFO = "200013";//上次登录时间错误
    String REQUEST200014_INFO = "200014";//私钥不能为空
    String REQUEST200015_INFO = "200015";//北京CA证书不能为空
    String REQUEST200016_INFO = "200016";//接收的签名为空
    String REQUEST200017_INFO = "200017";//开发者写错方法名时返回
    String REQUEST200020_INFO = "200020";//此号段尚未开通转换功能，请联系管理员或稍后再试
    //开户
    String REQUEST200050_INFO = "200050";//实名认证失败
    String REQUEST200051_INFO = "200051";//未输入银行账号
    String REQUEST200052_INFO = "200052";//与登录手机号不匹配
    //容错机制
    String REQUEST200073_INFO = "200073";//无响应
    String REQUEST200076_INFO = "200076";//后台无消息
    //有理由
    int REQUEST200101 = 200101;//后台请求出错
    int REQUEST200102 = 200102;//返回类型不对
    //网络
    String REQUEST200201_INFO = "200201";//连接超时
    String REQUEST200202_INFO = "200202";//非网络问题，非业务问题
    String REQUEST200203_INFO = "200203";//IPCentralException
    String REQUEST200204_INFO = "200204";//网络异常
    String REQUEST200205_INFO = "200205";//网络无响应

    //ukey
    int REQUEST100201 = 100201;//服务器响应失败
    int REQUEST100202 = 100202;//CA服务器返回签名数据为空


    /*******************************************************/
    //全品种基金
    /********************************************************/

    //全品种返回
    String REQUEST802300 = "802300";//接口正常返回，业务失败
    /**
     * 802300 marks a normal interface return that still failed in business terms, while 802301
     * marks an exception during the call.
     */
    String REQUEST802301 = "802301";//接口调用异常，业务失败
    String REQUEST803602_SMART = "803602";//接口调用异常，业务失败

    String REQUEST1112212 = "1112212";
    String REQUEST1112102 = "1112102";
    String REQUEST1112111 = "1112111";
    String REQUEST1112103 = "1112103";
    String REQUEST1112108 = "1112108";
    String REQUEST1112104 = "1112104";
    String REQUEST1112107 = "1112107";
    //全品种基金交易
    String REQUEST1112204_SMART = "1112204";//可用客户
    /**
     * "1112201" and "1112203" are also defined below as REQUEST1112201 and REQUEST1112203. The
     * value alone cannot tell which name was meant.
     */
    String REQUEST1112201_SMART = "1112201";//基金交易账号
    String REQUEST1112203_SMART = "1112203";//证件信息
    String REQUEST1112205_SMART = "1112205";//个人信息
    String REQUEST1112202_SMART = "1112202";//证件信息
    //全品种登录
    String REQUEST1112201 = "1112201";
    String REQUEST1112203 = "1112203";
    String REQUEST1112401 = "1112401";
    String REQUEST1112402 = "1112402";
    String REQUEST1112403 = "1112403";
    String REQUEST1112405 = "1112405";
    String REQUEST1112106 = "1112106";
    String REQUEST1112407 = "1112407";
    String REQUEST1112404 = "1112404";
    //全品种开立交易账号
    String REQUEST1112406 = "1112406";
    String REQUEST1112105 = "1112105";

    /*******************************************************/
    //bosc 交易
    /********************************************************/
    String REQUEST9000 = "9000";//正常
    String REQUEST9001 = "9001";//没找到该客户受益人信息且3s没响应
    String REQUEST9002 = "9002";//收益人不存在
    String REQUEST9003 = "9003";//判断之前无签约关系,该客户无相关信息
    String REQUEST9005 = "9005";//购买失败
    String REQUEST9006 = "9006";//购买时csv解析错误
    String REQUEST9007 = "9007";//购买时证件类型错误
    String REQUEST9008 = "9008";// csv生成失败
    String REQUEST9009 = "9009";// 后台返回的脉象化不合法
    String REQUEST9011 = "9011";// 受益人没有银行卡
    String REQUEST9013 = "9013";// 用户ip地址超长
    String REQUEST9014 = "9014";//个人队列生产入库失败
    String REQUEST9015 = "9015";//获取收益人信息失败
    String REQUEST9016 = "9016";//转换数组失败
    String REQUEST9017 = "9017";//状态校验
    String REQUEST9018 = "9018";// 用户未绑定手机号
    String REQUEST9019 = "9019";//查询本地用户表失败
    String REQUEST9020 = "9020";//本地操作失败
    String REQUEST9021 = "9021";//未找到用户绑定手机号
    String REQUEST9022 = "9022";//调用修改银行卡失败
    String REQUEST9023 = "9023";//修改银行卡之前未实名认证
    String REQUEST9024 = "9024";//本地操作失败
    String REQUEST9026 = "9026";//赎回请求处理失败
    String REQUEST9027 = "9027";//公司账户信息表不存在
    String REQUEST9028 = "9028";//证件类型错误
    String REQUEST9029 = "9029";//提现请求处理失败
    String REQUEST9030 = "9030";// 找不到CA证书
    String REQUEST9031 = "9031";//签名异常
    String REQUEST9032 = "9032";// 证书解密异常
    String REQUEST9033 = "9033";// 找不到证书
    String REQUEST9034 = "9034";// 签名异常
    String REQUEST9058 = "9058";// 提现请求err

    /*******************************************************/
    //level2用户登录
    /********************************************************/
    String REQUEST660010_LEVEL2 = "660010";//登录密码修改成功
    String REQUEST660011_LEVEL2 = "660011";//资金密码修改成功
    String REQUEST660012_LEVEL2 = "660012";//超股资金账号错误

    /*******************************************************/
    //浦发银行账户托管
    /********************************************************/
    String REQUEST6201_NDO = "6201";//json数据解析失败
    String REQUEST6202_NDO = "6202";//银行账户信息返回异常
    String REQUEST6203_NDO = "6203";//银行账户信息查询为空
    String REQUEST6204_NDO = "6204";//获取交易密码，不为空
    String REQUEST6205_NDO = "6205";//获取托管账户类型异常
    String REQUEST6206_NDO = "6206";//可用余额不足
    String REQUEST6207_NDO = "6207";//上次到账时间错误
    String REQUEST6208_NDO = "6208";//客户私钥信息为空
    String REQUEST6209_NDO = "6209";//托管账户号不存在
    String REQUEST6210_NDO = "6210";//该账号托管信息为空
    String REQUEST6211_NDO = "6211";//该账号托管状态异常
    String REQUEST6212_NDO = "6212";//银行行号处理异常
    String REQUEST6213_NDO = "6213";//转账失败
    String REQUEST6214_NDO = "6214";//未获取到用户ID
    String REQUEST6215_NDO = "6215";//托管账户号已存在
    String REQUEST6216_NDO = "6216";//托管银行号码异常
    String REQUEST6217_NDO = "6217";//非绑定银行托管
    String REQUEST6218_NDO = "6218";//客户托管开户失败
    String REQUEST6219_NDO = "6219";//客户下托管银行卡已注销
    String REQUEST6222_NDO = "6222";//查询结果为空
    String REQUEST6223_NDO = "6223";//客户托管状态异常

}
