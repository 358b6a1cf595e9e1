package Com.Selsarix.AhZk.Sl;

/**
 * One cell; GameContrl keeps one per board position in BoxArray.
 */
public class Box {//类，用于描述每个单元扫雷格的状态
    int IsBomb = 0;//判断是否是雷（雷：IsBomb=1/非雷：IsBomb=0）
    int BoxState = 0;//格子的状态（=0 未翻开；=1 已翻开；=2 插上旗；=3 问号区）
    int BoxNumber = 0;//格子的显示图案（=0 数字0；=1 数字1；=2 数字2；=3 数字3；=4 数字4；=5 数字5；=6 数字6；=7 数字7；=8 数字8；=9 插错旗；=10 点中雷）
}
